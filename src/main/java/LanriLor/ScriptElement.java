package LanriLor;

/** rsb:script: the script and its blocks; one with method= runs only for requests of that method. */
public class ScriptElement extends ParentElement {
    public ScriptElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        String method = raw("method");
        if (method == null || ctx.request.method == null || method.equalsIgnoreCase(ctx.request.method))
            runBody(ctx);
    }
}
