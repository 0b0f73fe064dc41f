package LanriLor;

/** Ends the script when it was aborted. */
public class ScriptAbortException extends DataException {
    public ScriptAbortException(String source, String message) {
        super(source, message);
    }
}
