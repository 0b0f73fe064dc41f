package LanriLor;

import java.util.Vector;

/**
 * The core of the function-call component (FunctionCallFacade), the RFC core under the names the
 * component uses: ReceiveParams are the request parameters, ReplyParams the response parameters,
 * Columns the fields of the selected row, RowData its bytes; TableIndex selects the table, RowIndex
 * the row, TableType is the selected table's type (1 structure). loadFunction(f) loads the
 * interface of f, callFunction(f) calls f, setRequestParameter sets a request parameter, getOption
 * is the config hook; the events go to the owner when it is a FunctionCallListener.
 */
public class FunctionCallCore extends ComponentCore
{
    public boolean initializing;
    private final FunctionCallListener listener;
    private boolean async;
    private boolean listening;
    private boolean locked;

    public FunctionCallCore(Object owner, Object caller)
    {
        super(owner, caller);
        listener = owner instanceof FunctionCallListener ? (FunctionCallListener) owner : null;
    }

    public void setAsync(boolean value) { async = value; }
    public Vector getColumns() { return getRowFields(); }
    public Vector connectSap() { return requestParams; }
    public Vector disconnectSap() { return responseParams; }

    /** The tables: parameter name and dictionary type. */
    public Vector getTableParams()
    {
        Vector v = new Vector();
        for (Object t : tables) v.add(new FieldInfo(((Table) t).getValue(), ((Table) t).getName()));
        return v;
    }

    public boolean isStreaming() { return listening; }
    public void setStreaming(boolean value) { listening = value; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean value) { locked = value; }
    public String getCharsetName() { return "UTF-8"; }
    public int getTableIndex() { return getCurrentTableIndex(); }
    public void setTableIndex(int table) { setCurrentTable(table); }
    public int getRowIndex() { return getSelectedRow(); }
    public void setRowIndex(int row) { setSelectedRow(row); }
    public byte[] getRowData() { return getBytes(); }
    public void setRowData(byte[] row) { writeBytes(row); }
    public int getTableType() { return checkCurrentTable(true) ? getCurrentTable().getTableType() : 0; }
    public void setTableType(int type) { setCurrentTableType(type); }
    public void setTimeout(int seconds) { setTimeout(seconds, false); }
    public Destination getSessionInfo() { return getDestination(); }
    public ConnectionSettings getConnectionConfig() { return getConnection(); }
    public void setConnectionConfig(ConnectionSettings config) { setConnection(config); }

    /** Loads the interface of the function. */
    public void loadFunction(String function)
    {
        selectFunction(function);
        prepareFunction();
    }

    /** Calls the function with the current parameters and tables. */
    public void callFunction(String function)
    {
        selectFunction(function);
        execute();
    }

    public String getOption(String setting) { return config(setting); }
    public void setRequestParameter(String parameter, String value) { setParameter(parameter, value); }

    /** Sets a field of the selected row of the named table. */
    public void setTableField(String table, String field, String value)
    {
        selectNamed(table);
        getCurrentTable().getRow(selectedRow).setValue(field, value);
    }

    /** Sets the row count of the named table. */
    public void setTableRowCount(String table, int rows)
    {
        selectNamed(table);
        setRowCount(rows);
    }

    /** Adds a table parameter with the layout of a dictionary structure. */
    public void addTableParameter(String parameter, String structure, int c) { addTable(parameter, structure, c); }

    /** Selects the named table unless it is the current one (whose selected row stays). */
    private void selectNamed(String table)
    {
        if (getCurrentTableValue().equalsIgnoreCase(table)) return;
        for (int i = 0; i < getTableCount(); i++)
            if (getTable(i).getValue().equalsIgnoreCase(table)) {
                setCurrentTable(i);
                return;
            }
        throw new ConfigException(432, "Invalid Table Index (out of bounds).");
    }

    public void open() { connect(); }
    public void close() { disconnect(); }
    /** Starts a transaction: a new transaction id when none is set. */
    public void begin() { ensureTransactionId(); }

    public void dispose()
    {
        disconnect();
        reset();
    }

    @Override
    public void forwardStatus(int code, String text) { if (listener != null) listener.notifyMessage(code, text); }
    @Override
    public void forwardInfo(String text) { if (listener != null) listener.notifyInfo(text); }
}
