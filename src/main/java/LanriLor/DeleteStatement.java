package LanriLor;

/** DELETE [FROM] table [WHERE ...]. */
public class DeleteStatement extends SelectStatement
{
    public DeleteStatement(TokenStream ts) throws Exception
    {
        if (ts.peek().equals("FROM"))
        {
            ts.next();
        }
        tableToken = ts.next();
        defaultTable = tableToken.text;
        if (tableToken.isEof())
        {
            throw ts.error(Messages.format("Expected table name but statement ended prematurely."));
        }
        parseWhereClause(ts, false, false);
    }
}
