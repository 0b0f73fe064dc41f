package LanriLor;

/** An error of the crypto classes. */
public class CryptoException extends SqlException2 {
    public CryptoException(String message) { super(message); }
}
