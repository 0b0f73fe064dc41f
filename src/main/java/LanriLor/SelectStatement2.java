package LanriLor;

/** The SELECT that SqlStatement dispatches to: a SelectQuery read from the token after SELECT. */
public class SelectStatement2 extends SelectQuery
{
    public SelectStatement2(TokenStream ts) throws Exception
    {
        super(ts);
    }
}
