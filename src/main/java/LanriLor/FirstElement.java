package LanriLor;

/** rsb:first: runs its body on the first pass of the loop around it. */
public class FirstElement extends ParentElement {
    public FirstElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        if (ctx.loopIndex == 0)
            runBody(ctx);
    }
}
