package LanriLor;

/** rsb:print: writes value= or the text, evaluated, to the script's text output. */
public class PrintElement extends ParentElement {
    public PrintElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        try {
            ctx.writer.write(content(ctx));
        } catch (java.io.IOException e) {
            throw new DataException(node.getQualifiedName(), e.getMessage());
        }
    }
}
