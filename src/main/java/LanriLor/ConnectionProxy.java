/*
 * Maps SapClient's isOpen, open and selectPool onto other names and reads the export parameters by
 * index from the core's response list.
 */
package LanriLor;

/** The function client (SapClient) under the names SapTableReader uses, with the export parameters. */
public class ConnectionProxy extends SapClient {
    public ConnectionProxy(Connection2 con) throws DataException {
        super(con);
    }

    public boolean isConnected() { return isOpen(); }
    public void refresh() throws DataException { open(); }
    public void setMinPoolSize(int table) { selectPool(table); }
    /**
     * Valid indices run from 0 to this count minus one, and the name and value getters below index
     * that same list.
     */
    public int getResponseParameterCount() { return core.getResponseParams().size(); }
    public String getResponseParameterName(int i) { return ((FunctionParam)core.getResponseParams().get(i)).getName(); }
    public String getResponseParameterValue(int i) { return ((FunctionParam)core.getResponseParams().get(i)).getValue(); }
}
