package LanriLor;

/**
 * rsb:call op="name[?a=1&b=2]": runs the operation with the current item (or item input=) as its
 * inputs; for each row it pushes, the body runs with that row as the current item (also named
 * output= when given). As rsb:push op=... (push mode) each row is also written to the script's
 * output. rsb:break stops the call; rsb:catch and rsb:finally children apply to the whole call.
 */
public class CallElement extends ParentElement {
    private boolean pushMode;

    public CallElement(ParseContext context) {
        super(context);
    }

    public void setPushMode(boolean pushMode) {
        this.pushMode = pushMode;
    }

    protected void run(final ScriptContext ctx) throws DataException {
        String op = null;
        for (int i = 0; i < node.attributes.size() && op == null; i++) {
            Attribute a = (Attribute)node.attributes.get(i);
            if (a.getName().toLowerCase().startsWith("op"))
                op = ctx.evaluate(a.getValue());
        }
        AttributeMap input = raw("input") != null ? ctx.getItem(raw("input"), true) : null;
        AttributeMap out = new AttributeMap();
        RowReceiver target = ctx.target;
        AttributeMap outputAttributes = ctx.outputAttributes;
        int index = ctx.loopIndex;
        boolean last = ctx.loopLast;
        final int[] count = new int[1];
        final AttributeRow[] held = new AttributeRow[1];
        try {
            ctx.outputAttributes = out;
            ctx.target = new RowReceiver() {
                // each row runs when the next one comes, so the last one is known
                public void addRow(ResultRow row) throws DataException {
                    if (held[0] != null)
                        runRow(ctx, held[0], count[0]++, false);
                    held[0] = (AttributeRow)row;
                }
            };
            if (input != null)
                ctx.pushItem(input);
            try {
                new OperationCall(op).run(ctx, true);
                if (out.size() > 0)
                    ctx.target.addRow(new AttributeRow(out.copy()));
                if (held[0] != null)
                    runRow(ctx, held[0], count[0]++, true);
            } finally {
                if (input != null)
                    ctx.popItem();
                ctx.target = target;
                ctx.outputAttributes = outputAttributes;
                ctx.loopIndex = index;
                ctx.loopLast = last;
            }
        } catch (ScriptExitException e) {
            if (!"rsb:break".equals(e.getSource()))
                throw e;
        } catch (ScriptAbortException e) {
            throw e;
        } catch (DataException e) {
            if (!runCatch(ctx, e))
                throw e;
        } finally {
            for (int i = 0; i < children.size(); i++)
                if (((ParseContext)children.get(i)).statement instanceof FinallyElement)
                    ((ParseContext)children.get(i)).statement.write(ctx);
        }
    }

    private void runRow(ScriptContext ctx, AttributeRow row, int n, boolean last) throws DataException {
        ctx.loopIndex = n;
        ctx.loopLast = last;
        if (raw("output") != null)
            ctx.setItem(raw("output"), row.getAttributes());
        ctx.pushItem(row.getAttributes());
        try {
            runChildren(ctx);
        } catch (ScriptExitException e) {
            if (!"rsb:continue".equals(e.getSource()))
                throw e;
        } finally {
            ctx.popItem();
        }
        if (pushMode)
            ctx.push(row);
    }
}
