package LanriLor;

/** The binding of rsb:call to an operation (OperationCall). */
public interface OperationBinding {
    OperationSchema getResponse(ScriptContext ctx) throws DataException;

    void setPathSuffix(String suffix);

    void run(ScriptContext context, boolean firstCall) throws DataException;

    void execute(SchemaProvider operation, ScriptContext ctx) throws DataException;
}
