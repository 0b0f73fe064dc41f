package LanriLor;

/**
 * What an operation runs against (a RequestExecutor): its input row, its output row that each
 * push emits, services and logging.
 */
public interface OperationContext {
    ResultRow getInputRow();

    ResultRow getOutputRow();

    /** A new empty row. */
    ResultRow createRow();

    /** Emits the output row and starts a new, empty one. */
    void pushRow() throws DataException;

    /** A service the host registered under this name, or null. */
    Object getService(String name);

    void log(String title, String message);

    default String getInput(String name) throws DataException { return getInputRow().getValue(name); }

    default int getInputCount(String name) { return getInputRow().getCount(name); }

    default String getInputValue(String name, int index) { return getInputRow().getValueAt(name, index); }

    default void setOutput(String name, String value) { getOutputRow().setValue(name, value); }

    default void setOutput(String name, int value) { setOutput(name, Integer.toString(value)); }

    /** Pushes the given row (or the output row when null); the key is not used by the engine. */
    default void pushRow(String key, ResultRow row) throws DataException {
        if (row != null)
            getOutputRow().assign(row);
        pushRow();
    }
}
