package LanriLor;

/** A coded error; callers only declare it. */
public class CryptoProviderException extends SqlException2 {
    public CryptoProviderException(int code, String message) { super(code, message); }
}
