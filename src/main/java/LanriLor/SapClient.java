package LanriLor;

import java.util.function.ObjIntConsumer;

/**
 * The function client of the SAP operations: the function-call component's core (FunctionCallCore, as a
 * SapEventForwarder whose events reach this client) under the names the operations call.
 * setFunctionName names the function, prepare loads its interface (its parameters and tables),
 * setImportParameter sets an import parameter, execute calls it, and disconnect logs off (the
 * results stay readable). getTableCount counts the tables, selectTable selects one, getTableName
 * is its parameter name, setRowCount sets its row count; selectRow selects a row whose column k
 * getColumnValue reads and setColumnValueAsString sets. isOpen/open: logged on / log on. The logon
 * settings are the operation's connection inputs.
 */
public class SapClient implements SapListener {
    static final String[] CONNECTION_TYPES = { "NETWEAVER", "CLASSIC", "CLASSIC_UNICODE", "SOAP", "JCO" };
    private static final String[] SETTINGS = { "Destination", "Host", "User", "Password", "SystemNumber", "Client", "Language", "RFCUrl", "GatewayService" };
    private static final int[] POSITIONS = { ConnectionSettings.DESTINATION, ConnectionSettings.HOST, ConnectionSettings.USER, ConnectionSettings.PASSWORD,
        ConnectionSettings.SYSTEM_NUMBER, ConnectionSettings.CLIENT, ConnectionSettings.LANGUAGE, ConnectionSettings.RFC_URL, ConnectionSettings.GATEWAY_SERVICE };
    private static final String[] OPTIONS = { "MessageServer", "SystemId", "Group", "SNCName", "SNCQop", "SNCMode", "SNCPartnerName", "SNCLibPath", "UseUnicodeRFC" };

    protected final SapEventForwarder core;
    private final OperationContext con;
    /** Receives the text and code of a failed remote step. */
    public ObjIntConsumer<String> onError;

    public SapClient(OperationContext con) throws DataException {
        this.con = con;
        core = new SapEventForwarder(this, con);
        ConnectionSettings config = core.getConnection();
        for (int i = 0; i < SETTINGS.length; i++)
            config.set(POSITIONS[i], con.getInput(SETTINGS[i]));
        config.setGatewayHost(value("GatewayHost"));
        config.setConnectionType(connectionType(value("ConnectionType")));
        for (String option : OPTIONS)
            if (value(option).length() > 0)
                core.config(option + "=" + value(option));
        core.setTimeout(StringUtil.parseInt(value("Timeout"), 60), false);
    }

    /** The code of a connection type name (NetWeaver 0, Classic 1, Classic_Unicode 2, Soap 3, JCo 4); Classic when unknown. */
    static int connectionType(String name) {
        int type = java.util.Arrays.asList(CONNECTION_TYPES).indexOf(name.toUpperCase());
        return type < 0 ? 1 : type;
    }

    private String value(String name) throws DataException {
        String v = con.getInput(name);
        return v == null ? "" : v;
    }

    /** Runs a remote step; its error goes to onError and comes back as a DataException. */
    private void remote(Runnable step) throws DataException {
        try {
            step.run();
        } catch (ConfigException e) {
            if (onError != null)
                onError.accept(e.getMessage(), e.getCode());
            throw new DataException(core.getFunction(), e.getMessage());
        }
    }

    public boolean isOpen() { return core.isConnected(); }
    public void open() throws DataException { remote(core::connect); }
    public void setFunctionName(String function) { core.selectFunction(function); }
    public void prepare() throws DataException { remote(core::prepareFunction); }
    public void setImportParameter(String name, String value) { core.setParameter(name, value); }
    public void execute() throws DataException { remote(core::execute); }
    public void disconnect() { core.disconnect(); }

    public int getTableCount() { return core.tableCount(); }
    public void selectTable(int table) { core.selectTable(table); }
    public String getTableName() { return core.currentTableName(); }
    public void setRowCount(int rows) { core.setRowCount(rows); }
    public int getRowCount() { return core.rowCount(); }
    public void selectRow(int row) { core.selectRow(row); }

    /** Selects the table of this parameter name; false when the function has none. */
    public boolean selectTable(String name) {
        for (int i = 0; i < getTableCount(); i++) {
            selectTable(i);
            if (getTableName().equalsIgnoreCase(name))
                return true;
        }
        return false;
    }

    public int getColumnCount() { return core.currentTable().getColumnCount(); }
    public String getColumnName(int column) { return core.currentTable().getColumnName(column); }

    /** A column's length in characters (a unicode layout has two bytes per character). */
    public int getColumnLength(int column) {
        int type = core.currentTable().getColumnType(column);
        return core.currentTable().getColumnLength(column) / (core.unicode && (type == DbConnection.CHARACTERS || type == DbConnection.DATE || type == DbConnection.TIME || type == DbConnection.NUMBER) ? 2 : 1);
    }

    private ColumnEntry field(int column) { return core.currentTable().getRow(core.getSelectedRow()).getField(column); }
    public byte[] getColumnValue(int column) { return field(column).getBytes(); }

    /** Sets a column of the selected row; a value longer than the column is refused. */
    public void setColumnValueAsString(int column, String value) {
        if (getColumnLength(column) > 0 && value.length() > getColumnLength(column))
            throw new ConfigException(500, "The value of " + getColumnName(column) + " is longer than " + getColumnLength(column) + " characters.");
        field(column).setValue(value);
    }

    public void onData(String source, byte[] data, String a, String b, String c, boolean[] accept) { }

    public void onEvent(String source, String text) { con.log("SAP", text); }
}
