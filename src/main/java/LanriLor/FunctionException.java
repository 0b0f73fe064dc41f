package LanriLor;

/** A coded error; callers only declare it. */
public class FunctionException extends SqlException2 {
    public FunctionException(int code, String message) { super(code, message); }
}
