/*
 * Parses SQL text into statements by walking a TokenStream one statement at a time. The leading
 * keyword picks which statement class consumes the tokens. Each result pairs that keyword, the
 * statement's own SQL text and the parsed object. The as* accessors and getExec narrow the parsed
 * object to one kind and return null for any other; parseObjectName and unquote handle dotted
 * names apart from statement parsing.
 */
package LanriLor;

import java.util.ArrayList;

public class SqlStatement
{
    private String keyword;
    private String sql;

    private SelectStatement statement;

    /**
     * Returns null both for null input and for objects of another type, because isInstance is
     * false for null.
     */
    public static <T> T castOrNull(Object o, Class<T> type)
    {
        return type.isInstance(o) ? type.cast(o) : null;
    }

    private SqlStatement(String keyword, String sql, SelectStatement q)
    {
        this.keyword = keyword;

        this.sql = sql;
        this.statement = q;
    }

    public String getSql()
    {
        return sql;
    }

    public SelectStatement getStatement()
    {
        return this.statement;
    }

    /**
     * Also returns null for raw statements, whose parsed object is null.
     */
    SelectQuery asSelect()
    {
        return this.statement instanceof SelectQuery ? (SelectQuery) this.statement : null;
    }

    SetStatement asSet()
    {
        return this.statement instanceof SetStatement ? (SetStatement) this.statement : null;
    }

    DeclareStatement asDeclare()
    {
        return this.statement instanceof DeclareStatement ? (DeclareStatement) this.statement : null;
    }

    public String getKeyword()
    {
        return keyword;
    }

    /**
     * A keyword that matches no branch still yields a statement, with an empty keyword and no
     * parsed object. So the error is raised only when every attempt reaches end of input.
     */
    public static SqlStatement[] parseAll(String sql) throws Exception
    {
        ArrayList<SqlStatement> statements = new ArrayList<SqlStatement>();

        TokenStream ts = new TokenStream(sql);

        while (!ts.atEnd())
        {
            SqlStatement statement = parseStatement(ts);

            if (statement == null)
            {
                continue;
            }

            statements.add(statement);
        }

        if (statements.size() == 0)
        {
            throw ts.error(Messages.format("Empty statement."));
        }

        return statements.toArray(new SqlStatement[0]);
    }

    /**
     * Parses just the first statement; any text after it is left unread and is not checked.
     */
    public static SqlStatement parseOne(String sql) throws Exception
    {
        TokenStream ts = new TokenStream(sql);

        SqlStatement statement = parseStatement(ts);

        if (statement == null)
        {
            throw ts.error("Empty statement.");
        }

        return statement;
    }

    /**
     * Wraps SQL without parsing it; keyword and parsed object are null, so every as* accessor and
     * getExec return null.
     */
    public static SqlStatement raw(String sql) throws Exception
    {
        return new SqlStatement(null, sql, null);
    }

    /**
     * Splits a dotted object name into catalog, schema and name; catalog
     * and schema are unquoted.
     */

    public static ObjectName parseObjectName(String text) throws Exception
    {
        String[] parts = StringUtil.split(text, ".");

        ObjectName fixname = new ObjectName();

        // Parts are taken from the right, so with four or more parts the leading ones are dropped:
        // "a.b.c.d" gives catalog b, schema c and name d.
        if (parts.length >= 3)
        {
            fixname.catalog = unquote(parts[parts.length - 3]);
            fixname.schema = unquote(parts[parts.length - 2]);
            // The name is stored as written, with any quotes.
            fixname.name = parts[parts.length - 1];
        }
        else
        if (parts.length >= 2)
        {
            fixname.catalog = null;
            fixname.schema = unquote(parts[parts.length - 2]);
            fixname.name = parts[parts.length - 1];
        }
        else
        if (parts.length >= 1)
        {
            fixname.catalog = null;
            fixname.schema = null;
            fixname.name = parts[parts.length - 1];
        }

        return fixname;
    }

    private static String unquote(String term)
    {
        String text = term.trim();

        // Opening and closing characters come in pairs, read two at a time; "[dbo]" loses its
        // brackets while "[dbo" is kept as is.
        char[] quotes = { '[', ']', '"', '"', '\'', '\'', '`', '`' };

        for (int i = 0; i < quotes.length; i += 2)
        {
            char left = quotes[i];
            char right = quotes[i + 1];

            if (text.startsWith(left + "") && text.endsWith(right + ""))
            {
                text = text.substring(1, text.length() - 1);

                // Only one pair is removed, so "[[x]]" becomes "[x]".
                break;
            }
        }

        return text;
    }

    /**
     * Returns null only when the first token after the skipped comments is end of input. Otherwise
     * it always returns a statement, with keyword "" and a null parsed object when the token
     * matches none of the seven keywords.
     */
    private static SqlStatement parseStatement(TokenStream ts) throws Exception
    {
        SelectStatement statement = null;

        String keyword = "";

        // skip to first statement

        ts.nextStatement();

        SqlLexer.skipComments(ts);

        Token t0 = ts.next();
        int start = ts.index;

        if (t0.isEof())
        {
            return null;
        }

        if (t0.equals("SELECT"))
        {
            statement = new SelectQuery(ts);

            keyword = "SELECT";
        }
        else
        if (t0.equals("SET"))
        {
            statement = new SetStatement(ts);

            keyword = "SET";
        }
        else
        if (t0.equals("DECLARE"))
        {
            statement = new DeclareStatement(ts);

            keyword = "DECLARE";
        }
        else
        if (t0.equals("UPDATE"))
        {
            statement = new UpdateStatement(ts);

            keyword = "UPDATE";
        }
        else
        if (t0.equals("INSERT"))
        {
            statement = new InsertStatement(ts);

            keyword = "INSERT";
        }
        else
        if (t0.equals("DELETE"))
        {
            statement = new DeleteStatement(ts);

            keyword = "DELETE";
        }
        else
        if (t0.equals("EXEC"))
        {
            statement = new ExecStatement(ts);

            keyword = "EXEC";
        }

        // The stored SQL is the statement's own text, from its first token to the last one read.
        return new SqlStatement(keyword, ts.text(start), statement);
    }

    /**
     * Same narrowing as the as* accessors, through castOrNull.
     */
    public ExecStatement getExec()
    {
        return castOrNull(this.statement, ExecStatement.class);
    }
}
