package LanriLor;

/** rsb:unset: removes attr= of item= or the current item, or the whole item= when no attr is given. */
public class UnsetElement extends ParentElement {
    public UnsetElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        if (raw("attr") != null)
            ctx.unset(raw("item"), raw("attr"));
        else if (raw("item") != null)
            ctx.setItem(raw("item"), null);
    }
}
