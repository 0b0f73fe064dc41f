package LanriLor;

/** rsb:last: runs its body on the last pass of the rsb:enum around it. */
public class LastElement extends ParentElement {
    public LastElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        if (ctx.loopLast)
            runBody(ctx);
    }
}
