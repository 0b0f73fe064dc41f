package LanriLor;

import java.util.UUID;
import java.util.Vector;

/**
 * The base of the SAP components' cores (IDoc, OLAP, function calls...): logs on over SOAP
 * (connection type 3, RFCUrl) or the Java Connector (type 4), fills the connection attributes,
 * and calls function modules: select the function, prepare it (its interface becomes the request
 * and response parameters and the tables), set parameters and table rows, execute, read the export
 * parameters and tables. The events of the core reach its subclass through the forward hooks.
 */
public class ComponentCore extends SapRfcBase
{
    /** One function call on the wire: the function name, its parameters and tables. */
    interface RfcCall
    {
        void call(String function, Vector request, Vector response, Vector tables);
    }

    protected final Vector parameters = responseParams;
    protected final Vector exportParameters = responseParams;
    private String functionName = "";

    public ComponentCore(Object owner, Object caller)
    {
        super(owner, caller);
    }

    public boolean isSoap()
    {
        return connection.getConnectionType() == 3;
    }

    /** Logs on and reads the connection attributes. */
    @Override
    public void connect()
    {
        if (!isSoap()) super.connect();
        loadAttributes();
        forwardInfo("Connected to " + destination.get(Destination.SYSTEM_ID) + ".");
    }

    /** Ends the logon and the transaction: the next begin makes a new transaction id. */
    @Override
    public void disconnect()
    {
        transactionId.clear();
        if (isSoap()) sapConnection = null;
        else super.disconnect();
    }

    @Override
    public int reset()
    {
        disconnect();
        functionName = "";
        return super.reset();
    }

    public int start()
    {
        return reset();
    }

    /** The connection attributes: from the system over SOAP (RFC_SYSTEM_INFO, which also checks the logon) or the connector. */
    protected void loadAttributes()
    {
        destination.reset();
        if (isSoap()) {
            Vector response = new Vector();
            FieldEntry info = new FieldEntry("RFCSI_EXPORT", "", 0);
            info.tableIndex = 0;
            response.add(info);
            Vector result = new Vector();
            Table t = new Table();
            t.setValue("RFCSI_EXPORT");
            t.setTableType(1);
            result.add(t);
            call("RFC_SYSTEM_INFO", new Vector(), response, result);
            sapConnection = connection.get(ConnectionSettings.RFC_URL);
            Row r = t.getRow(0);
            destination.set(Destination.SYSTEM_ID, r.getValue("RFCSYSID"));
            destination.set(Destination.PARTNER_HOST, r.getValue("RFCHOST"));
            destination.set(Destination.PARTNER_RELEASE, r.getValue("RFCSAPRL"));
            destination.set(Destination.PARTNER_CODEPAGE, r.getValue("RFCCHARTYP"));
            destination.set(Destination.DESCRIPTION, r.getValue("RFCDBSYS") + " " + r.getValue("RFCOPSYS"));
            destination.set(Destination.CLIENT, connection.get(ConnectionSettings.CLIENT));
            destination.set(Destination.USER, connection.get(ConnectionSettings.USER).toUpperCase());
            destination.set(Destination.LANGUAGE, connection.get(ConnectionSettings.LANGUAGE));
            destination.set(Destination.SYSTEM_NUMBER, connection.get(ConnectionSettings.SYSTEM_NUMBER));
            destination.set(Destination.DESTINATION, connection.get(ConnectionSettings.DESTINATION));
            destination.set(Destination.URL, connection.get(ConnectionSettings.RFC_URL));
            destination.setNumber(Destination.PARTNER_TYPE, 2);
        } else SapBridge.readAttributes(sapConnection, destination);
        try {
            destination.set(Destination.HOST, java.net.InetAddress.getLocalHost().getHostName());
        } catch (java.io.IOException e) {
            destination.set(Destination.HOST, "localhost");
        }
        destination.setNumber(Destination.OWN_TYPE, 3);
        destination.setNumber(Destination.ROLE, 1);
        destination.setNumber(Destination.PASSWORD_STATE, 1);
        destination.setNumber(Destination.TIMEOUT, getTimeout());
        destination.setSecure(connection.getSncMode());
    }

    /** A call of the core's own (metadata, table reads): never transactional; the connector logs on first when needed. */
    protected void call(String function, Vector request, Vector response, Vector tables)
    {
        if (isSoap()) SoapRfcClient.call(connection, getTimeout(), "", function, request, response, tables);
        else {
            if (!isConnected()) connect();
            SapBridge.callFunction(function, this, sapConnection, lastState, 0, new StringBuf(), request, response, tables, tables.size());
        }
    }

    /** Calls the function with the current parameters and tables (transactional in transaction mode 1). */
    @Override
    public int invokeFunctionName(String name, boolean c, boolean d)
    {
        try {
            if (!isSoap()) {
                if (!isConnected()) connect();
                return super.invokeFunctionName(name, c, d);
            }
            if (transactionMode == 1) ensureTransactionId();
            SoapRfcClient.call(connection, getTimeout(), transactionMode == 1 ? getTransactionId() : "", name, requestParams, responseParams, tables);
            return 0;
        } catch (ConfigException e) {
            forwardStatus(e.getCode(), e.getMessage());
            throw e;
        }
    }

    @Override
    public void runFunction(String name, boolean c, boolean d)
    {
        if (!c && isSoap()) invokeFunctionName(name, c, d);
        else super.runFunction(name, c, d);
    }

    /** A new transaction id when there is none (over SOAP made here, 24 characters). */
    @Override
    protected int ensureTransactionId()
    {
        if (!isSoap()) {
            if (!isConnected()) connect();
            return super.ensureTransactionId();
        }
        if (transactionId.length() == 0) transactionId.set(UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase());
        return 0;
    }

    /** Reads the SAP table named by the current table's value: its dictionary layout and its rows. */
    @Override
    public int loadTable()
    {
        checkCurrentTable(false);
        readTable(getCurrentTable(), getCurrentTableValue(), this::call);
        selectedRow = -1;
        return 0;
    }

    /** Adds the table of a table or structure parameter, with the columns of its dictionary type. */
    @Override
    protected int addTable(String parameter, String structure, int c)
    {
        Table t = new Table();
        t.setUnicode(unicode);
        t.setIntType(intType);
        t.setAbapTable(true);
        t.setValue(parameter);
        t.setName(structure);
        if (structure.length() > 0) describe(t, structure, unicode, this::call);
        tables.addElement(t);
        return tables.size() - 1;
    }

    /** Gives t the columns of the dictionary structure or table name (DDIF_FIELDINFO_GET). */
    static void describe(DataTable t, String name, boolean unicode, RfcCall rfc)
    {
        Vector request = new Vector();
        request.add(new FieldEntry("TABNAME", name, 30));
        Vector result = new Vector();
        Table fields = new Table();
        fields.setValue("DFIES_TAB");
        result.add(fields);
        rfc.call("DDIF_FIELDINFO_GET", request, new Vector(), result);
        int offset = 0;
        for (int i = 0; i < fields.getRowCount(); i++) {
            Row f = fields.getRow(i);
            char type = (f.getValue("INTTYPE") + "C").charAt(0);
            int length = StringUtil.parseInt(f.getValue("INTLEN"), 0) * (unicode && "CNDT".indexOf(type) >= 0 ? 2 : 1);
            t.addColumn(f.getValue("FIELDNAME"), offset, length, type, StringUtil.parseInt(f.getValue("DECIMALS"), 0));
            offset += length;
        }
        t.setRecordLength(offset);
    }

    /** Reads the layout and the rows of the SAP table name into t (RFC_READ_TABLE). */
    static void readTable(DataTable t, String name, RfcCall rfc)
    {
        t.clear();
        describe(t, name, false, rfc);
        Vector request = new Vector();
        request.add(new FieldEntry("QUERY_TABLE", name, 30));
        Vector result = new Vector();
        for (String tab : new String[] {"OPTIONS", "FIELDS", "DATA"}) {
            Table r = new Table();
            r.setValue(tab);
            result.add(r);
        }
        rfc.call("RFC_READ_TABLE", request, new Vector(), result);
        Table fields = (Table) result.get(1), data = (Table) result.get(2);
        for (int i = 0; i < data.getRowCount(); i++) {
            String line = data.getRow(i).getValue("WA");
            DataRow row = t.addRow();
            for (int k = 0; k < fields.getRowCount(); k++) {
                Row f = fields.getRow(k);
                int start = Math.min(line.length(), StringUtil.parseInt(f.getValue("OFFSET"), 0));
                int end = Math.min(line.length(), start + StringUtil.parseInt(f.getValue("LENGTH"), 0));
                row.setValue(f.getValue("FIELDNAME"), line.substring(start, end).trim());
            }
        }
    }

    // the calls of the component cores, under the names each core uses

    public void selectFunction(String name) { functionName = name; }
    public void setFunction(String name) { selectFunction(name); }
    public String getFunction() { return functionName; }

    /** Loads the selected function's interface (its parameters and tables) by a call that is never transactional. */
    public void prepareFunction()
    {
        int mode = transactionMode;
        transactionMode = 0;
        try {
            runFunction(functionName, true, true);
        } finally {
            transactionMode = mode;
        }
    }
    public void prepare() { prepareFunction(); }

    /** Calls the selected function. */
    @Override
    public int execute()
    {
        invokeFunctionName(functionName, false, false);
        return 0;
    }

    /** Sets the value of a request parameter; a name the interface lacks is added. */
    public void setParameter(String name, String value)
    {
        for (Object o : requestParams)
            if (((FieldEntry) o).getName().equalsIgnoreCase(name)) {
                ((FieldEntry) o).setValue(value);
                return;
            }
        addRequestParam(name, value, 0);
    }

    public void setRequestType(int mode) { setTransactionMode(mode); }
    public int tableCount() { return getTableCount(); }
    public int getStructureCount() { return getTableCount(); }
    public void selectTable(int i) { setCurrentTable(i); }
    public void selectStructure(int i) { setCurrentTable(i); }
    /** The parameter name of the current table. */
    public String currentTableName() { return getCurrentTableValue(); }
    public String getStructureName() { return getCurrentTableValue(); }
    public int rowCount() { return getCurrentTableRowCount(); }
    public DataTable currentTable() { return getCurrentTable(); }

    public void setRowCount(int n)
    {
        checkCurrentTable(false);
        getCurrentTable().setRowCount(n);
    }

    public void selectRow(int i) { setSelectedRow(i); }

    @Override
    protected String handleProperty(ParamAttributes params) { return handleOption(params); }
    protected String handleOption(ParamAttributes params) { return getAttribute(params); }
    protected String getAttribute(ParamAttributes params) { return super.handleProperty(params); }

    public void forwardStatus(int code, String text) { }
    public void forwardInfo(String text) { }
    public void forwardLine(String text) { }
    public void forwardData(byte[] data, String a, String b, String c, boolean[] accept) { }

    protected int compareText(String a, String b) { return a.compareToIgnoreCase(b); }
    protected int compareTag(String a, String b) { return a.compareTo(b); }
    protected int compareValue(String a, String b) { return a.compareTo(b); }
    protected int textLength(String s) { return s == null ? 0 : s.length(); }
    protected int toNumber(String s) { return toInt(s); }
}
