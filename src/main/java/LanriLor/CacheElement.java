package LanriLor;

/** rsb:cache: keeps the rows of the operation op= for duration= seconds (for ever when absent) per set of inputs. */
public class CacheElement extends ParentElement {
    public CacheElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        String duration = value(ctx, "duration");
        OperationCache.add(ctx.findOperation(value(ctx, "op")), duration == null ? 0 : (long)(Double.parseDouble(duration) * 1000));
    }
}
