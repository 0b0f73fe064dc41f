package LanriLor;

/** The INSERT that SqlStatement dispatches to. */
class InsertStatement2 extends InsertStatement
{
    InsertStatement2(TokenStream ts) throws Exception
    {
        super(ts);
    }
}
