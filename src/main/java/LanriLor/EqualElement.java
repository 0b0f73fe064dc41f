package LanriLor;

/** rsb:equals: runs its body when attr= equals value=, else its rsb:else. */
public class EqualElement extends ParentElement {
    public EqualElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        runBranch(ctx, test(ctx, "equals"));
    }
}
