package LanriLor;

/** EXEC name[(?, ...)]: the stored-procedure call that SqlStatement dispatches to. */
public class ExecStatement extends StoredProcedureStatement
{
    public ExecStatement(TokenStream ts) throws Exception
    {
        super(ts);
    }
}
