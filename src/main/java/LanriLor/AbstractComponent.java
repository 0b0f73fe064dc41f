package LanriLor;

import java.util.Hashtable;

/**
 * Base of SapTableReader: the connections kept under a ConnectionGuid, the connection of the
 * running call, the common connection inputs of its rsb:info, and the failure a condition row
 * recorded (checkingCondition, errorDetail, errorCode).
 */
public abstract class AbstractComponent {
    protected static final Hashtable connections = new Hashtable();
    protected ConnectionProxy connection;
    protected String header = ConnectionUtil.CONNECTION_INPUTS;
    protected boolean checkingCondition;
    protected String errorDetail;
    protected int errorCode;

    /** A new connection with the call's connection inputs. */
    protected void openConnection(OperationContext params) throws DataException {
        connection = new ConnectionProxy(params);
    }
}
