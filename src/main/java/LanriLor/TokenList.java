/*
 * Groups the tokens of an IN list into one token with empty text; toString renders them back as
 * SQL.
 */
package LanriLor;

import java.util.ArrayList;

/** The values of an IN (...) list, held as one token. */
public class TokenList extends Token
{
    private final ArrayList<Token> items = new ArrayList<Token>();

    public TokenList()
    {
        super("", TokenType.UnquotedStr);
    }

    public void add(Token token)
    {
        items.add(token);
    }

    public int size()
    {
        return items.size();
    }

    public Token get(int i)
    {
        return items.get(i);
    }

    @Override
    public String toString()
    {
        // Items are joined with ", " in default-dialect form: a quoted string O'Brien and the
        // number 5 give ('O''Brien', 5), and an empty list gives ().
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < items.size(); i++)
        {
            sb.append(i > 0 ? ", " : "").append(TokenStream.formatLiteral(items.get(i), SqlDialect.DEFAULT));
        }
        return sb.append(")").toString();
    }
}
