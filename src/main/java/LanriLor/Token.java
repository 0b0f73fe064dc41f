/*
 * Lexical token of the SQL parser, holding a kind, its text and a quoted flag, with shared
 * constants for end of input, NULL, the '?' placeholder and braces. Comparison ignores case
 * throughout. toSql turns a token into dialect text and getValue into a Java value.
 */
package LanriLor;

public class Token
{
 
    public TokenType kind;
    public String text;
    public boolean quoted;
    /**
     * isEof compares against this constant, so end of input is an Identifier with empty text.
     */
    public static final Token EMPTY = new Token("", TokenType.Identifier);
    public static final Token NULL_TOKEN = new Token("NULL", TokenType.Null);
    public static final Token PLACEHOLDER = new Token("?", TokenType.Identifier);
    public static final Token OPEN_BRACE = new Token("{", TokenType.Identifier);
    public static final Token CLOSE_BRACE = new Token("}", TokenType.Identifier);

    public Token(String s, TokenType tokentype)
    {
        this(s, false, tokentype);
    }

    public Token(String s, boolean quoted, TokenType tokentype)
    {
        kind = tokentype;
        text = s;
        this.quoted = quoted;
    }

    public boolean isEof()
    {
        return equals(EMPTY);
    }

    @Override
    public String toString()
    {
        return text;
    }

    /**
     * Quoted tokens never match a keyword, so a quoted identifier spelled SELECT stays an
     * identifier.
     */
    public boolean isKeyword(String s)
    {
        if(kind != TokenType.Identifier)
        {
            return false;
        }
        if(quoted)
        {
            return false;
        } else
        {
            return text.equalsIgnoreCase(s);
        }
    }

    public boolean isOperator(String s)
    {
        if(kind != TokenType.Operator)
        {
            return false;
        }
        if(quoted)
        {
            return false;
        } else
        {
            return text.equalsIgnoreCase(s);
        }
    }

    @Override
    public int hashCode()
    {
        // Text is lowercased so that tokens equal under case-insensitive comparison hash alike.
        return 97 * (97 * 7 + kind.hashCode()) + text.toLowerCase().hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof Token)
        {
            Token token = (Token)obj;
            return text.equalsIgnoreCase(token.text) & kind == token.kind;
        }
        // Against a String only the text counts, ignoring kind and case; InsertStatement relies on
        // this for checks such as peek().equals("SELECT").
        if(obj instanceof String)
        {
            String s = (String)obj;
            return text.equalsIgnoreCase(s);
        } else
        {
            return false;
        }
    }

    public boolean equalsValue(Object obj)
    {
        return equals(obj);
    }

    public boolean isPlaceholder()
    {
        // Matches either the '?' constant or any Identifier starting with '@', which covers the
        // names InsertStatement.parseValues gives to placeholders.
        return equals(PLACEHOLDER) || kind == TokenType.Identifier & text.startsWith("@");
    }

    public String toSql(SqlDialect sqldialect)
    {
        if(isPlaceholder())
        {
            if(sqldialect.usePlaceholders())
            {
                return PLACEHOLDER.text;
            } else
            {
                // Drops the first character, so with a dialect prefix of ':' the token @0 becomes
                // :0.
                return (new StringBuilder()).append(sqldialect.parameterPrefix()).append(text != null && text.length() > 0 ? text.substring(1) : text).toString();
            }
        } else
        {
            return text;
        }
    }

    public Object getValue()
    {
        // Only a token of kind Null whose text is NULL yields null; an Identifier spelled null
        // stays text.
        if(equals(NULL_TOKEN))
        {
            return null;
        }
        if(kind == TokenType.Bool)
        {
            if(text == null)
            {
                return Boolean.FALSE;
            }
            // True only when the trimmed text equals true ignoring case; any other text is false.
            return Boolean.valueOf(sameText("true", text.trim()));
        } else
        {
            return text;
        }
    }

    private static boolean sameText(String s, String s1)
    {
        return s.equalsIgnoreCase(s1);
    }
}
