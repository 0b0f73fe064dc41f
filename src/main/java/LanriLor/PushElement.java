package LanriLor;

/** rsb:push: writes a copy of item= or the current item to the script's output. */
public class PushElement extends ParentElement {
    public PushElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        AttributeMap item = raw("item") != null ? ctx.getItem(raw("item"), true) : ctx.getInputAttributes();
        ctx.push(new AttributeRow(item.copy()));
    }
}
