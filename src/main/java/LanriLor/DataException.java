package LanriLor;

/**
 * The checked exception of the script and operation layer: a message, the source (operation,
 * function or property) that raised it and optional details.
 */
public class DataException extends Exception {
    private final String source;
    private final String details;

    public DataException(String source, String message) { this(source, message, null); }

    public DataException(String source, String message, String details) {
        super(message);
        this.source = source;
        this.details = details;
    }

    public String getSource() { return source; }

    public String getDetails() { return details; }
}
