package LanriLor;

/** A WHERE, HAVING or ON condition tree node. */
public abstract class Criteria
{
    public abstract Criteria copy();

    public abstract void appendTo(StringBuilder sql, SqlDialect dialect);
}
