package LanriLor;

/** rsb:connector: the connector of scheme= must be registered; then the body runs. */
public class ConnectorElement extends ParentElement {
    public ConnectorElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        String scheme = value(ctx, "scheme");
        if (scheme == null || ScriptContext.getRegistry().getConnector(scheme.toLowerCase()) == null)
            throw new DataException(node.getQualifiedName(), "The connector '" + scheme + "' could not be found.");
        runBody(ctx);
    }
}
