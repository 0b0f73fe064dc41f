package LanriLor;

/** The reading side of a TokenStream that StoredProcedureStatement uses. */
public interface TokenReader
{
    Token next();

    Token peek();

    Exception error(String message);

    boolean isAtEnd();
}
