package LanriLor;

/** The function client (SapClient) of SapTableReader, with the export parameters. */
public class ConnectionProxy extends SapClient {
    public ConnectionProxy(OperationContext con) throws DataException {
        super(con);
    }

    public int getResponseParameterCount() { return core.getResponseParams().size(); }
    public String getResponseParameterName(int i) { return ((FunctionParam)core.getResponseParams().get(i)).getName(); }
    public String getResponseParameterValue(int i) { return ((FunctionParam)core.getResponseParams().get(i)).getValue(); }
}
