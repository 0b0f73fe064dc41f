package LanriLor;

/** UPDATE table SET column = value[, ...] [WHERE ...]. */
public class UpdateStatement extends SelectStatement
{
    public UpdateStatement(TokenStream ts) throws Exception
    {
        tableToken = ts.next();
        defaultTable = tableToken.text;
        if (tableToken.isEof())
        {
            throw ts.error(Messages.format("Expected table name but statement ended prematurely."));
        }
        ts.expectKeyword("SET");
        SetStatement.parseAssignments(this, ts);
        parseWhereClause(ts, false, false);
    }
}
