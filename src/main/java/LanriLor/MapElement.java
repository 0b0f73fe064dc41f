package LanriLor;

/** rsb:map: copies the attributes of item from= that match attr= (all by default) to item to= or the current item. */
public class MapElement extends ParentElement {
    public MapElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        AttributeMap to = raw("to") != null ? ctx.getItem(raw("to"), true) : ctx.getInputAttributes();
        to.addAll(ctx.getItem(raw("from"), true).select(raw("attr") == null ? "*" : raw("attr"), true));
    }
}
