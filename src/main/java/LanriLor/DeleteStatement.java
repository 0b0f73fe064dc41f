/*
 * Parses a DELETE statement: an optional FROM, then the table name taken from the next token, then
 * an optional WHERE clause through the inherited parser.
 */
package LanriLor;

/** DELETE [FROM] table [WHERE ...]. */
public class DeleteStatement extends SelectStatement
{
    public DeleteStatement(TokenStream ts) throws Exception
    {
        // FROM is optional, so "DELETE t" and "DELETE FROM t" parse the same.
        if (ts.peek().equals("FROM"))
        {
            ts.next();
        }
        placeholderToken = ts.next();
        defaultTable = placeholderToken.text;
        if (placeholderToken.isEof())
        {
            throw ts.error(Messages.format("Expected table name but statement ended prematurely."));
        }
        parseWhereClause(ts, false, false);
    }
}
