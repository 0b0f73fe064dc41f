package LanriLor;

/** Ends a loop (rsb:break, rsb:continue; the source tells which) or the script. */
public class ScriptExitException extends DataException {
    public ScriptExitException(String source, String message) {
        super(source, message);
    }
}
