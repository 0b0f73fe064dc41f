package LanriLor;

/** A select-list entry (also an INSERT/UPDATE/SET target, whose value is the token assigned). */
public class Column implements Cloneable
{
    public String name;
    public String alias;
    public String table;
    /** The column as written; ORDER BY by position takes it. */
    public String expression;
    public Token token;
    public Token value;
    public ColumnType kind = ColumnType.Column;

    public Column(String name)
    {
        this.name = name;
    }

    public Column(String name, String alias, Token token)
    {
        this.name = name;
        this.alias = alias;
        this.token = token;
    }

    public Column copy()
    {
        try
        {
            return (Column) clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
