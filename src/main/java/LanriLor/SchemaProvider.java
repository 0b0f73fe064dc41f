package LanriLor;

/**
 * An operation a script calls with rsb:call: its rsb:info description (getInfo) and its run
 * method (execute).
 */
public interface SchemaProvider {
    String getInfo();

    void execute(OperationContext connection) throws DataException;
}
