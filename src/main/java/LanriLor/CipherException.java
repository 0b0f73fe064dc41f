package LanriLor;

/** A coded error; callers only declare it. */
public class CipherException extends SqlException2 {
    public CipherException(int code, String message) { super(code, message); }
}
