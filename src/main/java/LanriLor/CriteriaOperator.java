package LanriLor;

/** Criteria operators; the order is the precedence (an earlier one binds tighter, "(" is never popped by one). */
public enum CriteriaOperator
{
    Not, And, Or, OpenParens, CloseParens, Unknown
}
