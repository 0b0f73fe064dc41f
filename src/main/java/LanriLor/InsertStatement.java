/*
 * Parses an INSERT statement from a TokenStream into the inherited SelectStatement fields and
 * writes it back as SQL for a given dialect. The parsing constructor runs parseTarget, then either
 * DEFAULT VALUES or a column list, then either an INSERT-SELECT subquery or a VALUES list followed
 * by parseRemainder. The inherited distinct flag marks the DEFAULT VALUES form, and each column's
 * value slot holds the parsed value token that toSql later renders.
 */
package LanriLor;

class InsertStatement extends SelectStatement
{

    /**
     * Leading word of the generated SQL; both constructors set it to INSERT.
     */
    protected String keyword;

    public InsertStatement()
    {
        keyword = "INSERT";
    }

    public InsertStatement(TokenStream tokenstream)
        throws Exception
    {
        keyword = "INSERT";
        parseTarget(tokenstream);
        if(!parseDefaultValues(tokenstream))
        {
            parseColumnList(tokenstream);
        }
        if(tokenstream.peek().equals("SELECT"))
        {
            tokenstream.next();
            select = new SelectQuery(tokenstream);
            // Subquery columns map to target columns by position, so the counts must match. Each
            // subquery column then takes the target column's name as its alias: INSERT INTO t (a,
            // b) SELECT x, y gives x the alias a and y the alias b.
            if(select.columns.size() != columns.size())
            {
                throw tokenstream.error(Messages.format("SQL column count does not match."));
            }
            for(int i = 0; i < columns.size(); i++)
            {
                if(columns.get(i).name.equals("*") || select.columns.get(i).name.equals("*"))
                {
                    throw Messages.createException("QueryException", "Column name '*' cannot be used for INSERT-SELECT query.", new Object[0]);
                }
                select.columns.get(i).alias = columns.get(i).name;
            }

        } else
        {
            // In the DEFAULT VALUES form no VALUES clause follows, only trailing comments.
            if(!distinct) parseValues(tokenstream);
            parseRemainder(tokenstream);
        }
    }

    @Override
    protected SelectStatement createEmpty()
    {
        return new InsertStatement();
    }

    @Override
    public String toSql(SqlDialect sqldialect)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(keyword).append(" INTO ").append(sqldialect.quoteIdentifier(defaultTable));
        if(columns.size() > 0)
        {
            stringbuilder.append(" (");
            for(int i = 0; i < columns.size(); i++)
            {
                if(i > 0)
                {
                    stringbuilder.append(", ");
                }
                stringbuilder.append(sqldialect.quoteIdentifier(columns.get(i).name));
            }

            stringbuilder.append(")");
        }
        // An INSERT-SELECT returns right after the subquery, so it never gets a VALUES or DEFAULT
        // VALUES clause.
        if(select != null)
        {
            stringbuilder.append(" ").append(select.toSql(sqldialect));
            return stringbuilder.toString();
        }
        if(distinct)
        {
            stringbuilder.append(" DEFAULT VALUES");
        } else
        if(columns.size() > 0)
        {
            stringbuilder.append(" VALUES (");
            for(int j = 0; j < columns.size(); j++)
            {
                if(j > 0)
                {
                    stringbuilder.append(", ");
                }
                // Placeholders are left for the dialect to render, as '?' or as a prefixed name;
                // other tokens go through TokenStream.formatLiteral.
                if(columns.get(j).value.isPlaceholder())
                {
                    stringbuilder.append(columns.get(j).value.toSql(sqldialect));
                } else
                {
                    stringbuilder.append(TokenStream.formatLiteral(columns.get(j).value, sqldialect));
                }
            }

            stringbuilder.append(")");
        }
        return stringbuilder.toString();
    }

    public void parseTarget(TokenStream tokenstream)
        throws Exception
    {
        tokenstream.expectKeyword("INTO");
        Token token = tokenstream.next();
        if(token.isEof())
        {
            throw tokenstream.error(Messages.format("Expected table name but statement ended prematurely."));
        } else
        {
            // Keeps both the raw token and its text; toSql quotes defaultTable through the
            // dialect.
            tableToken = token;
            defaultTable = token.text;
            return;
        }
    }

    public boolean parseDefaultValues(TokenStream tokenstream)
        throws Exception
    {
        if(tokenstream.peek().equals("DEFAULT"))
        {
            tokenstream.next();
            tokenstream.expectKeyword("VALUES");
            // The inherited distinct flag is what the constructor and toSql test to recognise this
            // form.
            distinct = true;
            return true;
        } else
        {
            return false;
        }
    }

    public void parseColumnList(TokenStream tokenstream)
        throws Exception
    {
        if(!tokenstream.next().equals("(")) {
          throw tokenstream.error(Messages.format("Expected '('. Found: {0}", tokenstream.current()));
        }
        parseColumns(tokenstream, ")");
    }

    public void parseValues(TokenStream tokenstream)
        throws Exception
    {
        if(!tokenstream.next().equals("VALUES")) {
          throw tokenstream.error(Messages.format("Expected 'VALUES'. Found: {0}", tokenstream.current()));
        }
        if(!tokenstream.next().equals("(")) {
          throw tokenstream.error(Messages.format("Expected '('. Found: {0}", tokenstream.current()));
        }
        // i counts the values assigned so far, and values fill columns in order. The VALUES list
        // must therefore have exactly as many entries as the column list: an extra value fails
        // before it is assigned, and a short list fails when ')' arrives.
        int i = 0;
        do
        {
            Token token = tokenstream.next();
            if(token.isEof()) {
              throw tokenstream.error(Messages.format("Expected value but statement ended prematurely."));
            }
            if(i >= columns.size()) {
              throw tokenstream.error(Messages.format("VALUE clause has more values than the column list."));
            }
            // A bare '?' becomes an '@' identifier numbered from the inherited parameterCounter,
            // which then increments. With the counter at 0, VALUES (?, ?) stores @0 and @1, which
            // Token.isPlaceholder still recognises.
            if(token.equals(Token.PLACEHOLDER))
            {
                token = new Token((new StringBuilder()).append("@").append(parameterCounter++).toString(), TokenType.Identifier);
            } else
            if(token.kind == TokenType.Operator && token.equals("("))
            {
                // A parenthesised value keeps only its single inner token, and the closing ')'
                // must come right after it.
                token = tokenstream.next();
                tokenstream.expectOperator(")");
            }
            columns.get(i++).value = token;
            token = tokenstream.next();
            if(token == null) {
              throw tokenstream.error(Messages.format("Expected ')' but statement ended prematurely."));
            }
            if(token.equals(")"))
            {
                if(i < columns.size()) {
                  throw tokenstream.error(Messages.format("VALUE clause has more values than the column list."));
                }
                return;
            }
            if(!token.equals(","))
            {
              throw tokenstream.error(Messages.format("Expected ',', found '{0}'", token));
            }
        } while(true);
    }

    /** Records trailing comments; any other token after the statement is a syntax error. */
    public void parseRemainder(TokenStream tokenstream)
        throws Exception
    {
        parseComments(tokenstream);
        if(!tokenstream.isAtEnd())
        {
            throw tokenstream.error(Messages.format("Syntax error near [{0}]", tokenstream.peek().text));
        }
    }

    public SelectQuery getSelect()
    {
        return select;
    }

    private SelectQuery select;
}
