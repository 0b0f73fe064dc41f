/*
 * Models an SQL function call as a Formula column and renders it back to SQL text, recursing into
 * nested function parameters.
 */
package LanriLor;

import java.util.ArrayList;
import java.util.List;

/** A function call in a statement; its parameters are Columns (names, nested functions) and Tokens (literals). */
public class Function extends Column
{
    public List<Object> parameters = new ArrayList<Object>();

    public Function(String name)
    {
        super(name);
        kind = ColumnType.Formula;
    }

    public static String defaultAlias(Function function)
    {
        return function.name;
    }

    public String toSql()
    {
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < parameters.size(); i++)
        {
            Object p = parameters.get(i);
            sb.append(i > 0 ? ", " : "");
            // The Function test must come first because a Function is also a Column. Anything else
            // is taken as a Token literal and printed in the default dialect, so ROUND(price, 2)
            // prints 2 through formatLiteral.
            sb.append(p instanceof Function ? ((Function) p).toSql() : p instanceof Column ? ((Column) p).name : TokenStream.formatLiteral((Token) p, SqlDialect.DEFAULT));
        }
        return sb.append(')').toString();
    }
}
