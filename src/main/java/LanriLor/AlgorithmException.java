package LanriLor;

/** A coded error; callers only declare it. */
public class AlgorithmException extends SqlException2 {
    public AlgorithmException(int code, String message) { super(code, message); }
}
