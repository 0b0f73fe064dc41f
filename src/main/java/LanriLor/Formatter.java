package LanriLor;

/**
 * A value formatter, applied in script expressions as [attr | name(args)]. The engine calls
 * format with the attribute's values (one, or all values of an array) and the arguments.
 * An implementer writes getInfo and either format for a value and its arguments, or evaluate
 * for all arguments with the value first, as SQL functions take them.
 */
public interface Formatter {
    /** The formatter's rsb:info description; its title gives the name scripts call it by. */
    default String getInfo() { return null; }

    default String format(String[] values, String[] params) throws DataException {
        return format(values[0], params);
    }

    default String format(String value, String[] params) throws DataException {
        String[] args = new String[params == null ? 1 : params.length + 1];
        args[0] = value;
        if (params != null)
            System.arraycopy(params, 0, args, 1, params.length);
        return evaluate(args);
    }

    default String evaluate(String[] args) throws DataException {
        throw new DataException(StringUtil.nameOf(this), "The formatter cannot format values.");
    }
}
