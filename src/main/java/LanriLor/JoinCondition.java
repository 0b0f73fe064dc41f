/*
 * Holds an ON condition that compares two columns; its SQL quotes both column names and writes the
 * operator through the given dialect, with spaces between the three parts.
 */
package LanriLor;

/** An ON condition between two columns, rendered by SelectQuery.toSql. */
public class JoinCondition extends Criteria
{
    public Column left;
    public Column right;
    public String operator;

    @Override
    public Criteria copy()
    {
        // The copy shares the same Column objects as this condition.
        JoinCondition c = new JoinCondition();
        c.left = left;
        c.right = right;
        c.operator = operator;
        return c;
    }

    @Override
    public void appendTo(StringBuilder sql, SqlDialect dialect)
    {
        sql.append(dialect.quote(left.name)).append(' ').append(dialect.operator(operator)).append(' ').append(dialect.quote(right.name));
    }
}
