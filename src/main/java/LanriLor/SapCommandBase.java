package LanriLor;

/**
 * Base of QueryListCommand: its SAP Query component (DbConnection) with the command's connection
 * inputs, the common connection inputs of its rsb:info, and the error status the component
 * reported (rfcFailed, errorCode, errorMessage).
 */
public abstract class SapCommandBase implements DbConnectionListener {
    /** The SAP Query component under QueryListCommand's names. */
    public static class QueryClient extends DbConnection {
        public QueryClient(DbConnectionListener listener) { super(listener); }
        /** 1 the global query area, 0 the standard (local) one. */
        public void setWorkspace(int area) { setQueryArea(area); }
        public void setUserGroupFilter(String pattern) { setUserGroup(pattern); }
        public void setQueryFilter(String pattern) { setQuery(pattern); }
        public void release() { dispose(); }
    }

    protected String commonInputs = ConnectionUtil.CONNECTION_INPUTS;
    protected QueryClient client;
    protected boolean rfcFailed;
    protected int errorCode;
    protected String errorMessage;

    /** A new SAP Query component with the statement's connection inputs. */
    protected void configure(OperationContext stmt) throws DataException {
        client = new QueryClient(this);
        client.setCredentials(value(stmt, "RFCUrl"), value(stmt, "Host"), value(stmt, "User"), value(stmt, "Password"));
        client.setConnectionType(SapClient.connectionType(value(stmt, "ConnectionType")));
        client.setConnectionDestination(value(stmt, "Destination"));
        client.setConnectionSystemNumber(value(stmt, "SystemNumber"));
        client.setConnectionClient(value(stmt, "Client"));
        client.setConnectionLanguage(value(stmt, "Language"));
        client.setConnectionGatewayService(value(stmt, "GatewayService"));
    }

    private static String value(OperationContext stmt, String name) throws DataException {
        String v = stmt.getInput(name);
        return v == null ? "" : v;
    }

    public void onStatus(int code, String text) {
        rfcFailed = true;
        errorCode = code;
        errorMessage = text;
    }

    public void onCertificate(byte[] data, String a, String b, String c, boolean[] accept) { }

    public void onInfo(String text) { }

    public void onText(String text) { }
}
