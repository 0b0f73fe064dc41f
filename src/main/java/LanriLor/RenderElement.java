package LanriLor;

/** rsb:render: writes its evaluated text to the script's text output, then runs its body. */
public class RenderElement extends ParentElement {
    public RenderElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        try {
            ctx.writer.write(ctx.evaluate(node.getText()));
        } catch (java.io.IOException e) {
            throw new DataException(node.getQualifiedName(), e.getMessage());
        }
        runBody(ctx);
    }
}
