package LanriLor;

/** rsb:exists: runs its body when attr= is set, else its rsb:else. */
public class ExistElement extends ParentElement {
    public ExistElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        runBranch(ctx, test(ctx, "exists"));
    }
}
