package LanriLor;

/** rsb:validate (rsb:assert): the condition of attr=, value= and operator= must hold, else the script fails with message=. */
public class ValidateElement extends ParentElement {
    public ValidateElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        String op = raw("operator");
        if (!test(ctx, op == null ? "exists" : op)) {
            String message = value(ctx, "message");
            throw new DataException(node.getQualifiedName(), message != null ? message : "The validation of " + raw("attr") + " failed.");
        }
    }
}
