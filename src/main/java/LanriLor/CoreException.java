package LanriLor;

/** A coded error of the crypto provider and ASN.1 writers. */
public class CoreException extends SqlException2 {
    public CoreException(int code, String message) { super(code, message); }
    public CoreException(Throwable cause, int code, String message) { super(cause, code, message); }
}
