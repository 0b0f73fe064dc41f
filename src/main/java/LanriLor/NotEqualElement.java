package LanriLor;

/** rsb:notequals: runs its body when attr= differs from value=, else its rsb:else. */
public class NotEqualElement extends ParentElement {
    public NotEqualElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        runBranch(ctx, test(ctx, "notequals"));
    }
}
