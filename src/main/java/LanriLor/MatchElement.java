package LanriLor;

/** rsb:match: runs its body when the value of attr= (or value=) matches the regular expression pattern=, else its rsb:else. */
public class MatchElement extends ParentElement {
    public MatchElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        String text = raw("attr") != null ? ctx.getAttr(raw("attr")) : value(ctx, "value");
        runBranch(ctx, text != null && java.util.regex.Pattern.compile(value(ctx, "pattern")).matcher(text).matches());
    }
}
