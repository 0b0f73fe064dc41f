package LanriLor;

/** An error of a SAP operation; it carries no source, so the running operation names it. */
public class SapException extends DataException {
    public SapException(String message) { super(null, message); }
}
