package LanriLor;

/** rsb:if: runs its body when attr= compares to value= by operator= (equals by default), else its rsb:else. */
public class IfElement extends ParentElement {
    public IfElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        String op = raw("operator");
        runBranch(ctx, test(ctx, op == null ? "equals" : op));
    }
}
