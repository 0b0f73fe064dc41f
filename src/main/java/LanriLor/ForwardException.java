package LanriLor;

/** A coded error; callers only declare it. */
public class ForwardException extends SqlException2 {
    public ForwardException(int code, String message) { super(code, message); }
}
