package LanriLor;

import java.util.ArrayList;
import java.util.List;

/**
 * The tokens of SQL text, read one statement at a time: ";" ends a statement, and reading stops
 * there (the end token) until nextStatement() moves to the next one. current() is the last token read.
 */
public class TokenStream implements TokenReader
{
    private final String sql;
    private final List<Token> tokens = new ArrayList<Token>();
    private final List<int[]> spans = new ArrayList<int[]>();
    /** Where this statement's tokens end (its ";" or the end of the text). */
    private int end;

    /** Position of the current token; -1 before the first. */
    public int index = -1;
    /** Parenthesis nesting, kept by the parser. */
    public int depth;

    public TokenStream(String sql) throws SqlException
    {
        this.sql = sql;
        SqlLexer.scan(sql, tokens, spans);
        end = findEnd(0);
    }

    private int findEnd(int from)
    {
        while (from < tokens.size() && !isSeparator(from))
        {
            from++;
        }
        return from;
    }

    private boolean isSeparator(int i)
    {
        return tokens.get(i).isOperator(";");
    }

    public Token current()
    {
        return index >= 0 && index < end ? tokens.get(index) : Token.EMPTY;
    }

    public Token next()
    {
        if (index < end)
        {
            index++;
        }
        return current();
    }

    public Token peek()
    {
        return index + 1 < end ? tokens.get(index + 1) : Token.EMPTY;
    }

    public Token lookAhead()
    {
        return peek();
    }

    public void back()
    {
        index--;
    }

    /** Reads the next token, which must be text; anything else is a syntax error. */
    public Token expect(String text) throws SqlException
    {
        Token t = next();
        if (!t.equals(text))
        {
            throw error(Messages.format("Expected {0}. Found: {1}", text, t.isEof() ? "end of statement" : t.text));
        }
        return t;
    }

    public Token expectKeyword(String keyword) throws SqlException
    {
        return expect(keyword);
    }

    public Token expectOperator(String operator) throws SqlException
    {
        return expect(operator);
    }

    /** Reads a column name; a quoted name may be followed by "." and its next part. */
    public Token readColumn()
    {
        Token t = next();
        while (peek().isOperator("."))
        {
            next();
            t = new Token(t.text + "." + next().text, TokenType.Identifier);
        }
        return t;
    }

    /** True when no statement is left in the text. */
    public boolean atEnd()
    {
        for (int i = Math.max(index + 1, 0); i < tokens.size(); i++)
        {
            if (!isSeparator(i))
            {
                return false;
            }
        }
        return true;
    }

    public boolean isAtEnd()
    {
        return peek().isEof();
    }

    /** Moves past the ";" that ended the statement just read, to the start of the next one. */
    public void nextStatement()
    {
        if (index >= end)
        {
            index = end;
            while (index + 1 < tokens.size() && isSeparator(index + 1))
            {
                index++;
            }
            end = findEnd(index + 1);
        }
    }

    /** The text after the current token. */
    public String remainder()
    {
        int from = index < 0 ? 0 : index < tokens.size() ? spans.get(index)[1] : sql.length();
        return sql.substring(from).trim();
    }

    /** The text from the token at position from up to the current one, within this statement. */
    public String text(int from)
    {
        return sql.substring(spans.get(from)[0], spans.get(Math.min(index, end - 1))[1]);
    }

    /** A syntax error with the position (1-based character offset) of the current token. */
    public SqlException error(String message)
    {
        int at = index < 0 ? 0 : index < tokens.size() ? spans.get(index)[0] : sql.length();
        return new SqlException(Messages.format("{0} (at position {1})", message, at + 1));
    }

    /** A value token as the dialect writes it: quoted text with '' for ', placeholders per dialect. */
    public static String formatLiteral(Token token, SqlDialect dialect)
    {
        if (token.isPlaceholder())
        {
            return token.toSql(dialect);
        }
        if (token.kind == TokenType.Str && token.quoted)
        {
            return "'" + token.text.replace("'", "''") + "'";
        }
        return token.kind == TokenType.Identifier ? dialect.quote(token.text) : token.text;
    }
}
