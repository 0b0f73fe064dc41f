package LanriLor;

/** A coded error of the CalDAV component. */
public class ComponentException extends SqlException2 {
    public ComponentException(int code, String message) { super(code, message); }
}
