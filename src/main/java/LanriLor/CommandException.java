package LanriLor;

/** An error of a SAP operation; it carries no source, so the running operation names it. */
public class CommandException extends DataException {
    public CommandException(String message) { super(null, message); }
}
