package LanriLor;

/** rsb:restrict: only the request's user in users= or with a role in roles= (comma lists) gets past; others are denied. */
public class RestrictElement extends ParentElement {
    public RestrictElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        if (!listed(raw("users"), ctx.request.user) && !listed(raw("roles"), ctx.request.roles))
            throw new AuthException();
        runBody(ctx);
    }

    private static boolean listed(String allowed, String given) {
        if (allowed == null || given == null)
            return false;
        for (String a : allowed.split(","))
            for (String g : given.split(","))
                if (a.trim().equalsIgnoreCase(g.trim()) || a.trim().equals("*"))
                    return true;
        return false;
    }
}
