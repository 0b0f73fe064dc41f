package LanriLor;

/** An error of a SAP operation; it carries no source, so the running operation names it. */
public class OperationException extends DataException {
    public OperationException(String message) { super(null, message); }
}
