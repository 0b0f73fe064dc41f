/*
 * Parses a DECLARE statement into the inherited columns list, one Column per variable, reading the
 * name, an optional AS, the type, an optional parenthesized size and an optional "= value", and
 * repeating while a comma follows.
 */
package LanriLor;

/** DECLARE @name [AS] type[(n[, m])] [= value][, ...]: session variables, NULL unless a value is given. */
public class DeclareStatement extends SelectStatement
{
    public DeclareStatement(TokenStream ts) throws Exception
    {
        do
        {
            Token name = ts.next();
            if (ts.peek().equals("AS"))
            {
                ts.next();
            }
            Token type = ts.next();
            if (name.isEof() || type.isEof())
            {
                throw ts.error(Messages.format("Expected a variable name and type but statement ended prematurely."));
            }
            // The size is skipped, not kept: tokens are consumed up to ")" or the end of input.
            if (ts.peek().isOperator("("))
            {
                while (!ts.next().isOperator(")") && !ts.current().isEof())
                {
                }
            }
            Column column = new Column(name.text, name.text, name);
            // Without "=", the variable holds the NULL token.
            column.value = Token.NULL_TOKEN;
            if (ts.peek().isOperator("="))
            {
                ts.next();
                column.value = SetStatement.parseValue(this, ts);
            }
            columns.add(column);
        }
        while (ts.peek().isOperator(",") && ts.next() != null);
    }
}
