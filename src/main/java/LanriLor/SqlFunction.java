package LanriLor;

/**
 * A SQL function (ABS, RADIANS, XML_EXTRACT) applied to its arguments: a ScalarFunction that
 * QueryEngine finds by name through the formatter registry, and a formatter (in a script, the
 * value is the first argument).
 */
public abstract class SqlFunction extends ScalarFunction implements Formatter {
    protected SqlFunction() {
        super(null);
    }

    public String evaluate(EvaluationContext context, Function function, String[] argNames, String[] argValues) throws DataException {
        return evaluate(argValues);
    }

    /** The SQL function the registry holds under the name (its info title's), or null. */
    static ScalarFunction find(String name) throws DataException {
        ComponentEntry entry = ScriptContext.getRegistry().getFormatter(name.toLowerCase());
        Object function = entry == null ? null : entry.newInstance();
        if (!(function instanceof ScalarFunction))
            return null;
        ((ScalarFunction)function).name = name;
        return (ScalarFunction)function;
    }
}
