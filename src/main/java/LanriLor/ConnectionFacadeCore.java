package LanriLor;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * The core of the table-reading component (ConnectionFacade): reads rows of an SAP table
 * (RFC_READ_TABLE) and the table's dictionary fields (DDIF_FIELDINFO_GET). FieldNames are the
 * fields to read (separated by commas or blanks; none: all), MaxRows the most rows to read
 * (0: all); RowIndex selects a row of the rows read. TableFields are the table's fields (value: the
 * field's text), ResultColumns the fields read with the values of the selected row, Buffer that
 * row as the system sent it. initialize logs on, execute reads, finish (also cancel, abort,
 * clearState) drops what was read, release and destroy reset.
 * KeyStore and TrustStore are the client and server certificates set by the caller, CertStore the
 * system's certificate. The events go to the owner (ConnectionFacadeEvents).
 */
public class ConnectionFacadeCore extends ComponentCore
{
    public boolean initializing;
    private final ConnectionFacadeEvents events;
    private boolean active;
    private int skip, maxRows, row = -1;
    private String where = "", fieldList = "", table = "";
    private CertificateEntry keyStore = new CertificateEntry(), trustStore = new CertificateEntry();
    private final CertificateEntry certStore = new CertificateEntry();
    private final Vector tableFields = new Vector();
    private final Table result = new Table();
    private final Vector<String> lines = new Vector<String>();

    public ConnectionFacadeCore(Object owner, Object caller)
    {
        super(owner, caller);
        events = owner instanceof ConnectionFacadeEvents ? (ConnectionFacadeEvents) owner : null;
    }

    public void setActive(boolean value) { active = value; }
    public int getRowsToSkip() { return skip; }
    public void setRowsToSkip(int rows) { skip = rows; }
    public String getWhereCondition() { return where; }
    public void setWhereCondition(String condition) { where = condition; }
    public String getFieldNames() { return fieldList; }
    public void setFieldNames(String fields) { fieldList = fields; }
    public int getMaxRows() { return maxRows; }
    public void setMaxRows(int rows) { maxRows = rows; }
    public String getTableName() { return table; }
    public void setTableName(String name) { table = name; }
    public void setTimeout(int seconds) { setTimeout(seconds, false); }

    public void setTimeoutText(String seconds)
    {
        try {
            setTimeout(Integer.parseInt(seconds.trim()));
        } catch (NumberFormatException e) {
            throw new ConfigException(e, 811, "Invalid timeout value: " + seconds + ".");
        }
    }

    public int getRowIndex() { return row; }

    /** Selects a row of the rows read. */
    public void setRowIndex(int index)
    {
        result.selectRow(index);
        row = index;
    }

    public Vector getColumns() { return row < 0 ? new Vector() : result.getRow(row).getFields(); }
    public Vector getTableFields() { return tableFields; }
    public byte[] getBuffer() { return row < 0 ? emptyBytes : lines.get(row).getBytes(StandardCharsets.UTF_8); }
    public int getRowsRead() { return lines.size(); }
    public String getCharset() { return "UTF-8"; }
    public Destination getSessionInfo() { return destination; }
    public ConnectionSettings getConnectionSettings() { return connection; }
    public void setConnectionConfig(ConnectionSettings config) { setConnection(config); }
    public CertificateEntry getKeyStore() { return keyStore; }
    public CertificateEntry getTrustStore() { return trustStore; }
    public CertificateEntry getCertStore() { return certStore; }
    public void setClientSecurity(CertificateEntry entry) { keyStore = entry; }
    public void setServerSecurity(CertificateEntry entry) { trustStore = entry; }
    public String resolveValue(String setting) { return config(setting); }

    public void initialize() { connect(); }

    /** Reads the table's fields and its rows; the first row read is selected. */
    @Override
    public int execute()
    {
        finish();
        try {
            Vector request = new Vector();
            request.add(new FieldEntry("TABNAME", table, 30));
            Table info = parameter("DFIES_TAB");
            call("DDIF_FIELDINFO_GET", request, new Vector(), vector(info));
            for (int i = 0; i < info.getRowCount(); i++) {
                Row f = info.getRow(i);
                ColumnEntry c = new ColumnEntry(f.getValue("FIELDNAME"), toInt(f.getValue("OFFSET")), toInt(f.getValue("INTLEN")),
                    intType, Table.toSapType((f.getValue("INTTYPE") + "C").charAt(0)), toInt(f.getValue("DECIMALS")), unicode);
                c.setPrecision(toInt(f.getValue("LENG")));
                c.setValue(f.getValue("FIELDTEXT"));
                tableFields.add(c);
            }
            request.clear();
            request.add(new FieldEntry("QUERY_TABLE", table, 30));
            request.add(new FieldEntry("ROWSKIPS", "" + skip, 10));
            request.add(new FieldEntry("ROWCOUNT", "" + maxRows, 10));
            Table options = parameter("OPTIONS", "TEXT"), fields = parameter("FIELDS", "FIELDNAME", "OFFSET", "LENGTH", "TYPE"), data = parameter("DATA");
            for (String rest = where.trim(); rest.length() > 0; ) {
                int end = rest.length() <= 72 ? rest.length() : rest.lastIndexOf(' ', 72) > 0 ? rest.lastIndexOf(' ', 72) : 72;
                options.addRow().setValue("TEXT", rest.substring(0, end));
                rest = rest.substring(end).trim();
            }
            for (String name : fieldList.trim().split("[,\\s]+"))
                if (name.length() > 0) fields.addRow().setValue("FIELDNAME", name.toUpperCase());
            call("RFC_READ_TABLE", request, new Vector(), vector(options, fields, data));
            for (int k = 0; k < fields.getRowCount(); k++) {
                Row f = fields.getRow(k);
                int decimals = 0;
                for (Object o : tableFields)
                    if (((ColumnEntry) o).getName().equals(f.getValue("FIELDNAME"))) decimals = ((ColumnEntry) o).getDecimals();
                result.addColumn(f.getValue("FIELDNAME"), toInt(f.getValue("OFFSET")), toInt(f.getValue("LENGTH")), (f.getValue("TYPE") + "C").charAt(0), decimals);
            }
            for (int i = 0; i < data.getRowCount(); i++) {
                String line = data.getRow(i).getValue("WA");
                DataRow r = result.addRow();
                for (int k = 0; k < result.getColumnCount(); k++) {
                    int start = Math.min(line.length(), result.getColumnOffset(k));
                    r.getField(k).setValue(line.substring(start, Math.min(line.length(), start + result.getColumnLength(k))).trim());
                }
                lines.add(line);
            }
        } catch (ConfigException e) {
            forwardStatus(e.getCode(), e.getMessage());
            throw e;
        }
        row = lines.isEmpty() ? -1 : 0;
        return 0;
    }

    private static Table parameter(String name, String... columns)
    {
        Table t = new Table();
        t.setValue(name);
        for (String c : columns) t.addColumn(c, 0, -1, 'C');
        return t;
    }

    private static Vector vector(Object... items)
    {
        return new Vector(java.util.Arrays.asList(items));
    }

    /** Drops the fields and rows read. */
    public void finish()
    {
        tableFields.clear();
        result.clear();
        lines.clear();
        row = -1;
    }

    public void cancel() { finish(); }
    public void abort() { finish(); }
    @Override
    public void clearState() { finish(); }

    /** Logs off and goes back to the defaults. */
    public void release()
    {
        finish();
        reset();
    }

    public void destroy() { release(); }

    @Override
    public void forwardStatus(int code, String text) { if (events != null) events.notifyMessage(code, text); }
    @Override
    public void forwardInfo(String text) { if (events != null) events.notifyStatus(text); }
    @Override
    public void forwardLine(String text) { if (events != null) events.notifyText(text); }
    @Override
    public void forwardData(byte[] data, String a, String b, String c, boolean[] accept) { if (events != null) events.notifyCertificate(data, a, b, c, accept); }
}
