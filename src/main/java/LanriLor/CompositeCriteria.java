package LanriLor;

/** Two criteria joined by AND or OR. */
public class CompositeCriteria extends Criteria
{
    public CriteriaOperator operator;
    public Criteria left;
    public Criteria right;

    public CompositeCriteria(CriteriaOperator operator, Criteria left, Criteria right)
    {
        this.operator = operator;
        this.left = left;
        this.right = right;
    }

    @Override
    public Criteria copy()
    {
        return new CompositeCriteria(operator, left.copy(), right.copy());
    }

    @Override
    public void appendTo(StringBuilder sql, SqlDialect dialect)
    {
        append(sql, dialect, left);
        sql.append(operator == CriteriaOperator.And ? " AND " : " OR ");
        append(sql, dialect, right);
    }

    /** A child joined by the other operator is put in parentheses, so the text keeps the tree's precedence. */
    private void append(StringBuilder sql, SqlDialect dialect, Criteria child)
    {
        boolean parens = child instanceof CompositeCriteria && ((CompositeCriteria) child).operator != operator;
        sql.append(parens ? "( " : "");
        child.appendTo(sql, dialect);
        sql.append(parens ? " )" : "");
    }
}
