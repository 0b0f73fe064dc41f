package LanriLor;

/** rsb:pipe: runs its body with its text output captured into attr= of item= or the current item. */
public class PipeElement extends ParentElement {
    public PipeElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        java.io.Writer saved = ctx.writer;
        java.io.StringWriter captured = new java.io.StringWriter();
        ctx.writer = captured;
        try {
            runBody(ctx);
        } finally {
            ctx.writer = saved;
        }
        ctx.setAttr(raw("item"), raw("attr"), captured.toString());
    }
}
