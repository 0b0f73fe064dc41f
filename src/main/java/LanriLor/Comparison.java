/*
 * Holds one condition of a criteria tree and writes it as SQL through a dialect. Each side is
 * either a token or a function. The constructors chain so that only the chosen form of each side
 * is set.
 */
package LanriLor;

/**
 * One "left operator right" condition. The left side is a column token or a function, the right
 * side a token (literal, column, placeholder, IN list or subquery text) or a function.
 */
public class Comparison extends Criteria
{
    public Token column;
    public Function function;
    public String operator;
    public Token value;
    public Function valueFunction;

    public Comparison(Token column, String operator, Token value)
    {
        this.column = column;
        this.operator = operator.toUpperCase();
        this.value = value;
    }

    public Comparison(Function function, String operator, Token value)
    {
        // The cast picks the token-valued constructor, and the left function is filled in after
        // it.
        this((Token) null, operator, value);
        this.function = function;
    }

    public Comparison(Token column, String operator, Function value)
    {
        this(column, operator, (Token) null);
        this.valueFunction = value;
    }

    public Comparison(Function function, String operator, Function value)
    {
        // Chains to the token/function constructor, which sets valueFunction, and then sets the
        // left function.
        this((Token) null, operator, value);
        this.function = function;
    }

    @Override
    public Criteria copy()
    {
        // This is a shallow copy: tokens and functions are shared with the original.
        Comparison c = new Comparison(column, operator, value);
        c.function = function;
        c.valueFunction = valueFunction;
        return c;
    }

    @Override
    public void appendTo(StringBuilder sql, SqlDialect dialect)
    {
        sql.append(function != null ? function.toSql() : dialect.quote(column.text));
        // An empty operator writes only the left side, with no value.
        if (operator.length() == 0)
        {
            return;
        }
        sql.append(' ').append(dialect.operator(operator)).append(' ');
        if (valueFunction != null)
        {
            sql.append(valueFunction.toSql());
        }
        else if (value instanceof TokenList)
        {
            // A list is written as "( a, b )", with each item formatted as a literal for the
            // dialect.
            TokenList list = (TokenList) value;
            sql.append("( ");
            for (int i = 0; i < list.size(); i++)
            {
                sql.append(i > 0 ? ", " : "").append(TokenStream.formatLiteral(list.get(i), dialect));
            }
            sql.append(" )");
        }
        else
        {
            sql.append(TokenStream.formatLiteral(value, dialect));
        }
    }
}
