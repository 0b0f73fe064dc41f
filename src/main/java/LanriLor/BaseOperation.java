package LanriLor;

import java.util.Hashtable;

/**
 * Base of GetTableOperation: the clients kept under a ConnectionGuid, the client of the running
 * call, the common connection inputs of its rsb:info, the failure a condition row recorded
 * (hasFailure, failureMessage, failureCode) and the Charset its texts are decoded with.
 */
public abstract class BaseOperation {
    protected static final Hashtable connections = new Hashtable();
    protected SapClient client;
    protected String infoHeader = ConnectionUtil.CONNECTION_INPUTS;
    protected boolean hasFailure;
    protected String failureMessage;
    protected int failureCode;
    protected String encoding;

    /** A new client with the call's connection inputs. */
    protected void createClient(OperationContext con) throws DataException {
        client = new SapClient(con);
        encoding = ConnectionUtil.getEncoding(con);
    }
}
