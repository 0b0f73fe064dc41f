package LanriLor;

/** rsb:check: attr= must be set, else the script fails; then the body runs. */
public class CheckElement extends ParentElement {
    public CheckElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        if (ctx.lookup(raw("attr")) == null)
            throw ErrorMessages.newException(node.getQualifiedName(), "The attribute {0} is required by {1}.", raw("attr"), ctx.source.id);
        runBody(ctx);
    }
}
