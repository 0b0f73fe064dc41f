package LanriLor;

/**
 * Receives the rows an operation pushes (RequestExecutor.runOperation callbacks and the script's
 * output). Implementers name the callback addRow or addParameter.
 */
public interface Describable {
    default void addRow(ResultRow row) throws DataException { addParameter(row); }

    default void addParameter(ResultRow row) throws DataException { }
}
