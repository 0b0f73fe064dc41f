package LanriLor;

/** One joined table: its type (INNER, LEFT OUTER, ..., NATURAL for a comma list), table and ON condition. */
public class Join
{
    public String type;
    public Token tableToken;
    public String tableName;
    public Criteria condition;
}
