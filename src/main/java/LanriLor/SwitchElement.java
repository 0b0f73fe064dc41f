/*
 * Picks one child branch: the select's value is compared with each rsb:case value in document
 * order, the first equal case is written and the rest are skipped, otherwise the default is
 * written; with neither, nothing is output.
 */
package LanriLor;

/** rsb:select (rsb:switch): runs the first rsb:case whose value= equals the select's value= (or attr=), else its rsb:default. */
public class SwitchElement extends ParentElement {
    public SwitchElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        String v = raw("attr") != null ? ctx.getAttr(raw("attr")) : value(ctx, "value");
        ParentElement fallback = null;
        for (int i = 0; i < children.size(); i++) {
            Statement s = ((ParseContext)children.get(i)).statement;
            if (s instanceof CaseElement && ((CaseElement)s).value(ctx, "value").equals(v)) {
                s.write(ctx);
                return;
            }
            // Only the first rsb:default met is kept.
            if (s instanceof DefaultElement && fallback == null)
                fallback = (ParentElement)s;
        }
        if (fallback != null)
            fallback.write(ctx);
    }
}
