package LanriLor;

/**
 * Receives the rows an operation pushes (RequestExecutor.runOperation callbacks and the script's
 * output).
 */
public interface RowReceiver {
    void addRow(ResultRow row) throws DataException;
}
