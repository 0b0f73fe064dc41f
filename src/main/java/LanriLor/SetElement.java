package LanriLor;

/** rsb:set: sets attr= (name# appends to an array) of item= or the current item to value= or the text, evaluated. */
public class SetElement extends ParentElement {
    public SetElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        ctx.setAttr(raw("item"), raw("attr"), content(ctx));
    }
}
