package LanriLor;

/** What each statement reports to as it starts: the script context. */
public interface StatementContext {
    /** A statement starts; throws ScriptAbortException once the script was aborted. */
    void begin() throws DataException;

    /** The line of the element now running. */
    void setLine(int line);
}
