package LanriLor;

import com.sap.conn.jco.JCoAttributes;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoMetaData;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRecord;
import com.sap.conn.jco.JCoTable;
import com.sap.conn.jco.ext.DestinationDataEventListener;
import com.sap.conn.jco.ext.DestinationDataProvider;
import com.sap.conn.jco.ext.Environment;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

/**
 * The Java Connector path of SapRfcBase (connection type 4): logs on through a destination whose
 * properties come from the component's ConnectionSettings, and moves the function parameters and
 * tables of the component to and from the connector's function objects.
 */
final class SapBridge
{
    private static final HashMap<String, Properties> DESTINATIONS = new HashMap<String, Properties>();
    private static int destinationCount;

    private static final DestinationDataProvider PROVIDER = new DestinationDataProvider() {
        public Properties getDestinationProperties(String name) {
            synchronized (DESTINATIONS) { return DESTINATIONS.get(name); }
        }
        public boolean supportsEvents() { return false; }
        public void setDestinationDataEventListener(DestinationDataEventListener listener) { }
    };

    private SapBridge() { }

    private static void put(Properties p, String key, String value)
    {
        if (value != null && value.length() > 0) p.setProperty(key, value);
    }

    private static ConfigException error(JCoException e)
    {
        return new ConfigException(e, e.getGroup(), e.getMessage());
    }

    /** Logs on; the destination becomes base.sapConnection and its name base.sapSession. */
    static void connect(SapRfcBase base)
    {
        ConnectionSettings c = base.getConnection();
        Properties p = new Properties();
        put(p, DestinationDataProvider.JCO_ASHOST, c.get(ConnectionSettings.HOST));
        put(p, DestinationDataProvider.JCO_SYSNR, c.get(ConnectionSettings.SYSTEM_NUMBER));
        put(p, DestinationDataProvider.JCO_CLIENT, c.get(ConnectionSettings.CLIENT));
        put(p, DestinationDataProvider.JCO_USER, c.get(ConnectionSettings.USER));
        put(p, DestinationDataProvider.JCO_PASSWD, c.get(ConnectionSettings.PASSWORD));
        put(p, DestinationDataProvider.JCO_LANG, c.get(ConnectionSettings.LANGUAGE));
        put(p, DestinationDataProvider.JCO_GWHOST, c.getGatewayHost());
        put(p, DestinationDataProvider.JCO_GWSERV, c.get(ConnectionSettings.GATEWAY_SERVICE));
        put(p, DestinationDataProvider.JCO_MSHOST, c.getMessageServer());
        put(p, DestinationDataProvider.JCO_R3NAME, c.getSystemId());
        put(p, DestinationDataProvider.JCO_GROUP, c.getGroup());
        if (c.getSncMode()) {
            put(p, DestinationDataProvider.JCO_SNC_MODE, "1");
            put(p, DestinationDataProvider.JCO_SNC_MYNAME, c.getSncName());
            put(p, DestinationDataProvider.JCO_SNC_PARTNERNAME, c.getSncPartnerName());
            put(p, DestinationDataProvider.JCO_SNC_QOP, c.getSncQop() + "");
            put(p, DestinationDataProvider.JCO_SNC_LIBRARY, c.getSncLibPath());
        }
        String name;
        synchronized (DESTINATIONS) {
            if (!Environment.isDestinationDataProviderRegistered())
                Environment.registerDestinationDataProvider(PROVIDER);
            name = "SAPRFC" + (++destinationCount);
            DESTINATIONS.put(name, p);
        }
        try {
            JCoDestination d = JCoDestinationManager.getDestination(name);
            d.ping();
            base.sapConnection = d;
            base.sapSession = name;
        } catch (JCoException e) {
            synchronized (DESTINATIONS) { DESTINATIONS.remove(name); }
            throw error(e);
        }
    }

    static void disconnect(SapRfcBase base)
    {
        synchronized (DESTINATIONS) { DESTINATIONS.remove(base.sapSession); }
    }

    /** Reads the connection attributes into the destination. */
    static void readAttributes(Object connection, Destination destination)
    {
        try {
            JCoAttributes a = ((JCoDestination) connection).getAttributes();
            destination.set(Destination.CLIENT, a.getClient());
            destination.set(Destination.SYSTEM_ID, a.getSystemID());
            destination.set(Destination.USER, a.getUser());
            destination.set(Destination.LANGUAGE, a.getLanguage());
            destination.set(Destination.DESTINATION, a.getDestination());
            destination.set(Destination.HOST, a.getHost());
            destination.set(Destination.PARTNER_HOST, a.getPartnerHost());
            destination.set(Destination.SYSTEM_NUMBER, a.getSystemNumber());
            destination.set(Destination.PARTNER_RELEASE, a.getPartnerRelease());
            destination.set(Destination.PARTNER_CODEPAGE, a.getPartnerCodepage());
            destination.setNumber(Destination.PARTNER_TYPE, "23ER".indexOf(a.getPartnerType()) + 1);
        } catch (JCoException e) {
            throw error(e);
        }
    }

    /** Calls the function with the component's current parameters and tables. */
    static void invoke(String function, SapRfcBase base)
    {
        base.invokeFunctionName(function, false, false);
    }

    /** Gives the transaction id a new value when it has none. */
    static void handleTransaction(Object connection, StringBuf tid)
    {
        try {
            if (tid.length() == 0) tid.set(((JCoDestination) connection).createTID());
        } catch (JCoException e) {
            throw error(e);
        }
    }

    /**
     * Calls the function: request parameters (a structure from the table at its tableIndex) and the
     * tables that belong to no parameter are sent, export parameters and all tables are read back.
     * In transaction mode 1 the call runs as a transactional call under tid (a new id if empty).
     */
    static void callFunction(String function, SapRfcBase base, Object connection, Object lastState, int transactionMode,
        StringBuf tid, Vector request, Vector response, Vector tables, int paramCount)
    {
        JCoDestination d = (JCoDestination) connection;
        try {
            JCoFunction f = d.getRepository().getFunction(function);
            if (f == null) throw new ConfigException(500, "FU_NOT_FOUND: Function module " + function + " not found.");
            boolean[] owned = new boolean[tables.size()];
            for (Object o : response)
                if (((FunctionParam) o).tableIndex >= 0) owned[((FunctionParam) o).tableIndex] = true;
            for (Object o : request) {
                FunctionParam p = (FunctionParam) o;
                JCoParameterList imports = f.getImportParameterList();
                if (p.tableIndex >= 0) {
                    owned[p.tableIndex] = true;
                    DataTable t = (DataTable) tables.get(p.tableIndex);
                    if (t.getRowCount() > 0) toRecord(t.getRow(0), imports.getStructure(p.getName()));
                } else if (p.getValue().length() > 0) imports.setValue(p.getName(), p.getValue());
            }
            for (int i = 0; i < tables.size(); i++) {
                if (owned[i]) continue;
                DataTable t = (DataTable) tables.get(i);
                JCoTable jt = f.getTableParameterList().getTable(t.getValue());
                for (int r = 0; r < t.getRowCount(); r++) {
                    jt.appendRow();
                    toRecord(t.getRow(r), jt);
                }
            }
            if (transactionMode == 1) {
                handleTransaction(d, tid);
                f.execute(d, tid.get());
            } else f.execute(d);
            for (Object o : response) {
                FunctionParam p = (FunctionParam) o;
                if (p.tableIndex >= 0) fromRecord(f.getExportParameterList().getStructure(p.getName()), (DataTable) tables.get(p.tableIndex), 1);
                else p.setValue(f.getExportParameterList().getString(p.getName()));
            }
            for (int i = 0; i < tables.size(); i++) {
                if (owned[i]) continue;
                DataTable t = (DataTable) tables.get(i);
                JCoTable jt = f.getTableParameterList().getTable(t.getValue());
                fromRecord(jt, t, jt.getNumRows());
            }
        } catch (JCoException e) {
            throw error(e);
        }
    }

    /** Reads the dictionary layout and the rows of the SAP table name into t. */
    static void readTable(String name, Object connection, Table t, Vector tables)
    {
        ComponentCore.readTable(t, name, (fn, rq, rs, tb) -> callFunction(fn, null, connection, null, 0, new StringBuf(), rq, rs, tb, tb.size()));
    }

    private static void toRecord(DataRow row, JCoRecord record)
    {
        for (int k = 0; k < row.getFields().size(); k++)
            record.setValue(row.getField(k).getName(), row.getField(k).getValue());
    }

    /** Copies rows (a structure: one) into t; a table without columns takes the record's fields. */
    private static void fromRecord(JCoRecord record, DataTable t, int rows)
    {
        JCoMetaData md = record.getMetaData();
        if (t.getColumnCount() == 0)
            for (int i = 0; i < md.getFieldCount(); i++) t.addColumn(md.getName(i), 0, -1, 'C');
        t.setRowCount(rows);
        for (int r = 0; r < rows; r++) {
            if (record instanceof JCoTable) ((JCoTable) record).setRow(r);
            DataRow row = t.getRow(r);
            for (int i = 0; i < md.getFieldCount(); i++) {
                int k = row.indexOf(md.getName(i));
                if (k >= 0) row.getField(k).setValue(record.getString(md.getName(i)));
            }
        }
    }
}
