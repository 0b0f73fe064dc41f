package LanriLor;

/** rsb:notexists: runs its body when attr= is not set, else its rsb:else. */
public class NotExistElement extends ParentElement {
    public NotExistElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        runBranch(ctx, test(ctx, "notexists"));
    }
}
