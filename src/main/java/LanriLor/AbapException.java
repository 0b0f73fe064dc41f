package LanriLor;

/** An error of a SAP operation; it carries no source, so the running operation names it. */
public class AbapException extends DataException {
    public AbapException(String message) { super(null, message); }
}
