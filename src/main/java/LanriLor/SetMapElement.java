package LanriLor;

/** rsb:setm: sets each of the element's attributes but item= on item= or the current item, evaluated. */
public class SetMapElement extends ParentElement {
    public SetMapElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        for (int i = 0; i < node.attributes.size(); i++) {
            Attribute a = (Attribute)node.attributes.get(i);
            if (!a.getName().equalsIgnoreCase("item"))
                ctx.setAttr(raw("item"), a.getName(), ctx.evaluate(a.getValue()));
        }
    }
}
