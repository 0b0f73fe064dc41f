package LanriLor;

import java.util.Vector;

/**
 * The core of the bare connection component (SecureConnection). Under the names the component
 * uses: Config holds the logon settings, ServerInfo the connection attributes, PrimaryKey and
 * SecondaryKey the client certificate and the trusted server certificate the caller sets,
 * TertiaryKey the system's certificate; Host is the system's host; ConnectionName and Enabled are
 * kept for the caller. connect logs on, reconnect logs on anew, ping checks the connection
 * (RFC_PING), commit and rollback end the logon user's unit of work (BAPI_TRANSACTION_COMMIT and
 * BAPI_TRANSACTION_ROLLBACK), changePassword changes the logon user's password
 * (SUSR_USER_CHANGE_PASSWORD_RFC) and logs on with the new one from then on, resolve is the config
 * hook, reset resets. The events go to the owner (SecureConnectionEvents): a failure as a message
 * with its code, the logon as a log line, the messages the system returns as notices.
 */
public class SecureConnectionCore extends ComponentCore
{
    public boolean initializing;
    private final SecureConnectionEvents events;
    private boolean enabled;
    private String connectionName = "";
    private CertificateEntry primaryKey = new CertificateEntry();
    private CertificateEntry secondaryKey = new CertificateEntry();
    private final CertificateEntry tertiaryKey = new CertificateEntry();

    public SecureConnectionCore(Object owner, Object caller)
    {
        super(owner, caller);
        events = owner instanceof SecureConnectionEvents ? (SecureConnectionEvents) owner : null;
    }

    public void setEnabled(boolean value) { enabled = value; }
    public String getConnectionName() { return connectionName; }
    public void setConnectionName(String value) { connectionName = value; }
    public void setTimeout(int seconds) { setTimeout(seconds, false); }
    public String getHost() { return destination.get(Destination.PARTNER_HOST); }
    public Destination getServerInfo() { return destination; }
    public ConnectionSettings getConfig() { return connection; }
    public void setConfig(ConnectionSettings config) { setConnection(config); }
    public CertificateEntry getPrimaryKey() { return primaryKey; }
    public void setPrimaryKey(CertificateEntry key) { primaryKey = key; }
    public CertificateEntry getSecondaryKey() { return secondaryKey; }
    public void setSecondaryKey(CertificateEntry key) { secondaryKey = key; }
    public CertificateEntry getTertiaryKey() { return tertiaryKey; }
    public String resolve(String setting) { return config(setting); }

    @Override
    public void connect()
    {
        try {
            super.connect();
        } catch (ConfigException e) {
            forwardStatus(e.getCode(), e.getMessage());
            throw e;
        }
    }

    public void reconnect()
    {
        disconnect();
        connect();
    }

    public void ping() { bapi("RFC_PING", new Vector(), false); }
    public void commit() { bapi("BAPI_TRANSACTION_COMMIT", new Vector(), true); }
    public void rollback() { bapi("BAPI_TRANSACTION_ROLLBACK", new Vector(), true); }

    /** Changes the logon user's password; later logons use the new one. */
    public void changePassword(String password)
    {
        Vector request = new Vector();
        request.add(new FieldEntry("BNAME", connection.get(ConnectionSettings.USER).toUpperCase(), 12));
        request.add(new FieldEntry("PASSWORD", connection.get(ConnectionSettings.PASSWORD), 40));
        request.add(new FieldEntry("NEW_PASSWORD", password, 40));
        bapi("SUSR_USER_CHANGE_PASSWORD_RFC", request, true);
        connection.set(ConnectionSettings.PASSWORD, password);
        if (!isSoap() && isConnected()) reconnect();
    }

    public void dispose()
    {
        disconnect();
        reset();
    }

    /**
     * Calls the function; with answers, it reports in a RETURN structure (BAPIRET2): a message of
     * type E or A fails, another one is a notice. A failure is also a message event.
     */
    private void bapi(String function, Vector request, boolean answers)
    {
        Vector response = new Vector(), tables = new Vector();
        Table result = new Table();
        if (answers) {
            FieldEntry p = new FieldEntry("RETURN", "", 0);
            p.tableIndex = 0;
            response.add(p);
            result.setValue("RETURN");
            result.setTableType(1);
            tables.add(result);
        }
        String message = "";
        try {
            call(function, request, response, tables);
            if (result.getRowCount() == 0) return;
            Row r = result.getRow(0);
            message = r.getValue("MESSAGE");
            if (r.getValue("TYPE").equals("E") || r.getValue("TYPE").equals("A"))
                throw new ConfigException(toInt(r.getValue("NUMBER")), message);
        } catch (ConfigException e) {
            forwardStatus(e.getCode(), e.getMessage());
            throw e;
        }
        if (message.length() > 0) forwardLine(message);
    }

    @Override
    public void forwardStatus(int code, String text) { if (events != null) events.notifyMessage(code, text); }
    @Override
    public void forwardInfo(String text) { if (events != null) events.notifyLog(text); }
    @Override
    public void forwardLine(String text) { if (events != null) events.notifyNotice(text); }
    @Override
    public void forwardData(byte[] data, String a, String b, String c, boolean[] accept) { if (events != null) events.notifyCertificate(data, a, b, c, accept); }
}
