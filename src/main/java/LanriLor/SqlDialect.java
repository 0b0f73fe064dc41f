package LanriLor;

/**
 * How statements are written back as text. DEFAULT writes SQL with [quoted] names, "?" parameters
 * and LIMIT [offset,] n; SAP writes the condition syntax of SAP's table reads (OPTIONS): EQ, NE,
 * LT, GT, LE, GE for the comparisons and field names without a table prefix.
 */
public class SqlDialect
{
    public static final SqlDialect DEFAULT = new SqlDialect(false);
    public static final SqlDialect SAP = new SqlDialect(true);

    private final boolean sap;

    protected SqlDialect(boolean sap)
    {
        this.sap = sap;
    }

    public String quote(String name)
    {
        return sap ? name.substring(name.lastIndexOf('.') + 1) : "[" + name.replace("]", "]]") + "]";
    }

    public String quoteIdentifier(String name)
    {
        return quote(name);
    }

    public boolean usePlaceholders()
    {
        return true;
    }

    public String parameterPrefix()
    {
        return "@";
    }

    public boolean supportsTop()
    {
        return false;
    }

    public boolean supportsLimit()
    {
        return !sap;
    }

    public boolean supportsOffset()
    {
        return !sap;
    }

    /** The comparison operator as this dialect writes it. */
    public String operator(String op)
    {
        if (!sap)
        {
            return op;
        }
        int i = java.util.Arrays.asList("=", "!=", "<", ">", "<=", ">=").indexOf(op);
        return i < 0 ? op : new String[] { "EQ", "NE", "LT", "GT", "LE", "GE" }[i];
    }
}
