package LanriLor;

/** rsb:throw: fails with code= (rsb:throw by default), desc= (or the text) and details=. */
public class ThrowElement extends ParentElement {
    public ThrowElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        String desc = raw("desc") != null ? value(ctx, "desc") : content(ctx).trim();
        throw new DataException(raw("code") == null ? "rsb:throw" : value(ctx, "code"), desc, value(ctx, "details"));
    }
}
