package LanriLor;

import java.util.Vector;

/**
 * The core of the function-call component (ConnectionFacade2), the RFC core under the names the
 * component uses: ReceiveParams are the request parameters, ReplyParams the response parameters,
 * Columns the fields of the selected row, Payload its bytes. FetchSize selects the table,
 * BufferSize the row, PoolSize is the row count of the selected table, PoolTimeout its type
 * (1 structure), RetryCount the number of tables, CacheDirectory the transaction id, WarningLevel
 * the timeout, TransactionCode the transaction mode. setOption(f) loads the interface of f,
 * process(f) calls f, setPair sets a request parameter, getOption is the config hook; the events
 * go to the owner when it is a ConnectionListener.
 */
public class SapServer extends ComponentCore
{
    public boolean initializing;
    private final ConnectionListener listener;
    private boolean async;
    private boolean listening;
    private boolean locked;

    public SapServer(Object owner, Object caller)
    {
        super(owner, caller);
        listener = owner instanceof ConnectionListener ? (ConnectionListener) owner : null;
    }

    public void setAsync(boolean value) { async = value; }
    public Vector getColumns() { return getRowFields(); }
    public Vector connectSap() { return requestParams; }
    public Vector disconnectSap() { return responseParams; }

    /** The tables: parameter name and dictionary type. */
    public Vector executeCall()
    {
        Vector v = new Vector();
        for (Object t : tables) v.add(new FieldInfo(((Table) t).getValue(), ((Table) t).getName()));
        return v;
    }

    public boolean fetchProperties() { return listening; }
    public void setListening(boolean value) { listening = value; }
    public boolean loadJco() { return locked; }
    public void resetState(boolean value) { locked = value; }
    public String getCharsetName() { return "UTF-8"; }
    public int getFetchSize() { return getCurrentTableIndex(); }
    public void setFetchSize(int table) { setCurrentTable(table); }
    public int getBufferSize() { return getSelectedRow(); }
    public void setBufferSize(int row) { setSelectedRow(row); }
    public byte[] getPayload() { return getBytes(); }
    public void setPayload(byte[] row) { writeBytes(row); }
    public int getPoolSize() { return getCurrentTableRowCount(); }
    public void setPoolSize(int rows) { setRowCount(rows); }
    public int getPoolTimeout() { return checkCurrentTable(true) ? getCurrentTable().getTableType() : 0; }
    public void setPoolTimeout(int type) { setCurrentTableType(type); }
    public String getCacheDirectory() { return getTransactionId(); }
    public void setCacheDirectory(String tid) { setTransactionId(tid); }
    public int getRetryCount() { return getTableCount(); }
    public int getWarningLevel() { return getTimeout(); }
    public void setWarningLevel(int seconds) { setTimeout(seconds, false); }
    public int getTransactionCode() { return getTransactionMode(); }
    public void setTransactionCode(int mode) { setTransactionMode(mode); }
    public Destination getSessionInfo() { return getDestination(); }
    public ConnectionSettings getConnectionConfig() { return getConnection(); }
    public void setConnectionConfig(ConnectionSettings config) { setConnection(config); }

    /** Loads the interface of the function. */
    public void setOption(String function)
    {
        selectFunction(function);
        prepareFunction();
    }

    /** Calls the function with the current parameters and tables. */
    public void process(String function)
    {
        selectFunction(function);
        execute();
    }

    public String getOption(String setting) { return config(setting); }
    public void setPair(String parameter, String value) { setParameter(parameter, value); }

    /** Sets a field of the selected row of the named table. */
    public void setOptions(String table, String field, String value)
    {
        selectNamed(table);
        getCurrentTable().getRow(selectedRow).setValue(field, value);
    }

    /** Sets the row count of the named table. */
    public void setNumericOption(String table, int rows)
    {
        selectNamed(table);
        setRowCount(rows);
    }

    /** Adds a table parameter with the layout of a dictionary structure. */
    public void setMixedOption(String parameter, String structure, int c) { addTable(parameter, structure, c); }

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
    public void flush() { loadTable(); }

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
