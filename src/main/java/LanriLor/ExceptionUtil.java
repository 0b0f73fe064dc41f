package LanriLor;

/** A coded error of the net, calendar and key helpers. */
public class ExceptionUtil extends SqlException2 {
    public ExceptionUtil(int code, String message) { super(code, message); }
    public ExceptionUtil(Throwable cause) { super(cause); }
}
