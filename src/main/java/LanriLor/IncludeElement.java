package LanriLor;

/** rsb:include: runs the script file= in this script's context. */
public class IncludeElement extends ParentElement {
    public IncludeElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        ctx.runFile(value(ctx, "file"));
    }
}
