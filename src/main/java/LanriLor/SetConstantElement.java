package LanriLor;

/** rsb:setc: sets attr= of item= or the current item to value= or the text, taken as it stands. */
public class SetConstantElement extends ParentElement {
    public SetConstantElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        String v = raw("value");
        ctx.setAttr(raw("item"), raw("attr"), v != null ? v : node.getText());
    }
}
