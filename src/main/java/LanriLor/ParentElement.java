package LanriLor;

import java.util.Vector;

/**
 * Base of the script statements: the element's node, its child statements (TagFactory adds
 * them), attribute evaluation and the running of the body with its rsb:catch and rsb:finally.
 */
public abstract class ParentElement implements Executable {
    protected final ParseContext node;
    protected final Vector children = new Vector();

    protected ParentElement(ParseContext node) {
        this.node = node;
    }

    public void addChild(ParseContext child) {
        children.add(child);
    }

    public void write(StatementContext context) throws DataException {
        context.begin();
        context.setLine(node.line);
        run((ScriptContext)context);
    }

    /** What the statement does; by default it runs its body. */
    protected void run(ScriptContext ctx) throws DataException {
        runBody(ctx);
    }

    /** The raw value of an attribute, or null. */
    protected String raw(String name) {
        return node.getAttribute(name);
    }

    /** The evaluated value of an attribute, or null. */
    protected String value(ScriptContext ctx, String name) throws DataException {
        return ctx.evaluate(node.getAttribute(name));
    }

    /** The evaluated value attribute, else the element's evaluated text. */
    protected String content(ScriptContext ctx) throws DataException {
        String v = raw("value");
        return ctx.evaluate(v != null ? v : node.getText());
    }

    /** Runs the body: on an error a matching rsb:catch runs; the rsb:finally children always run. */
    protected void runBody(ScriptContext ctx) throws DataException {
        try {
            runChildren(ctx);
        } catch (ScriptExitException | ScriptAbortException e) {
            throw e;
        } catch (DataException e) {
            if (!runCatch(ctx, e))
                throw e;
        } finally {
            for (int i = 0; i < children.size(); i++)
                if (statementOf(i) instanceof FinallyElement)
                    statementOf(i).write(ctx);
        }
    }

    /** Runs the child statements in order, except rsb:else, rsb:catch and rsb:finally. */
    protected void runChildren(ScriptContext ctx) throws DataException {
        for (int i = 0; i < children.size(); i++) {
            Statement s = statementOf(i);
            if (!(s instanceof ElseElement || s instanceof CatchElement || s instanceof FinallyElement))
                s.write(ctx);
        }
    }

    /** Runs the first rsb:catch whose code is absent, "*" or the error's source. */
    protected boolean runCatch(ScriptContext ctx, DataException e) throws DataException {
        for (int i = 0; i < children.size(); i++)
            if (statementOf(i) instanceof CatchElement) {
                CatchElement c = (CatchElement)statementOf(i);
                String code = c.raw("code");
                if (code == null || code.equals("*") || code.equalsIgnoreCase(e.getSource())) {
                    AttributeMap item = ctx.getInputAttributes();
                    item.put("_code", e.getSource() == null ? "" : e.getSource());
                    item.put("_message", e.getMessage() == null ? "" : e.getMessage());
                    item.put("_details", e.getDetails() == null ? "" : e.getDetails());
                    c.write(ctx);
                    return true;
                }
            }
        return false;
    }

    /** Runs the body when the condition holds, else the rsb:else children. */
    protected void runBranch(ScriptContext ctx, boolean condition) throws DataException {
        if (condition)
            runBody(ctx);
        else
            for (int i = 0; i < children.size(); i++)
                if (statementOf(i) instanceof ElseElement)
                    statementOf(i).write(ctx);
    }

    /** Runs the body as one pass of a loop; rsb:continue ends the pass, rsb:break returns false. */
    protected boolean runPass(ScriptContext ctx) throws DataException {
        try {
            runChildren(ctx);
        } catch (ScriptExitException e) {
            if ("rsb:break".equals(e.getSource()))
                return false;
            if (!"rsb:continue".equals(e.getSource()))
                throw e;
        }
        return true;
    }

    /**
     * The condition of attr= against value= by an operator: equals, notequals, contains,
     * greaterthan, lessthan (numbers when both are numbers), exists, notexists.
     */
    protected boolean test(ScriptContext ctx, String operator) throws DataException {
        String attr = raw("attr");
        if (attr == null)
            throw new DataException(node.getQualifiedName(), "The attribute attr is required by " + node.getQualifiedName() + ".");
        boolean exists = ctx.lookup(attr) != null;
        if (operator.equalsIgnoreCase("exists"))
            return exists;
        if (operator.equalsIgnoreCase("notexists"))
            return !exists;
        String actual = exists ? ctx.getAttr(attr) : null;
        String expected = raw("value") == null ? "" : value(ctx, "value");
        if ("true".equalsIgnoreCase(raw("ignorecase")) && actual != null) {
            actual = actual.toLowerCase();
            expected = expected.toLowerCase();
        }
        if (operator.equalsIgnoreCase("equals"))
            return expected.equals(actual);
        if (operator.equalsIgnoreCase("notequals"))
            return !expected.equals(actual);
        if (operator.equalsIgnoreCase("contains"))
            return actual != null && actual.contains(expected);
        if (actual == null)
            return false;
        int cmp;
        try {
            cmp = Double.compare(Double.parseDouble(actual), Double.parseDouble(expected));
        } catch (NumberFormatException e) {
            cmp = actual.compareTo(expected);
        }
        if (operator.equalsIgnoreCase("greaterthan"))
            return cmp > 0;
        if (operator.equalsIgnoreCase("lessthan"))
            return cmp < 0;
        throw new DataException(node.getQualifiedName(), "The operator '" + operator + "' is not known.");
    }

    private Statement statementOf(int i) {
        return ((ParseContext)children.get(i)).statement;
    }
}
