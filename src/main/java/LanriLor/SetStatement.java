package LanriLor;

/** SET @name = value[, ...]: session variable assignments, held as columns whose value is the token assigned. */
public class SetStatement extends SelectStatement
{
    public SetStatement(TokenStream ts) throws Exception
    {
        parseAssignments(this, ts);
    }

    /** Reads "name = value" pairs separated by commas (also UPDATE's SET list). */
    static void parseAssignments(SelectStatement statement, TokenStream ts) throws Exception
    {
        do
        {
            Token name = ts.next();
            if (name.isEof())
            {
                throw ts.error(Messages.format("Expected a name but statement ended prematurely."));
            }
            ts.expectOperator("=");
            Column column = new Column(name.text, name.text, name);
            column.value = parseValue(statement, ts);
            statement.columns.add(column);
        }
        while (ts.peek().isOperator(",") && ts.next() != null);
    }

    /** Reads one value; a "?" gets the statement's next parameter name, @1, @2, .... */
    static Token parseValue(SelectStatement statement, TokenStream ts) throws Exception
    {
        Token value = ts.next();
        if (value.isEof())
        {
            throw ts.error(Messages.format("Expected value but statement ended prematurely."));
        }
        return value.equals(Token.PLACEHOLDER) ? new Token("@" + statement.parameterCounter++, TokenType.Identifier) : value;
    }
}
