package LanriLor;

/**
 * A value formatter, applied in script expressions as [attr | name(args)]. The engine calls
 * format with the attribute's values (one, or all values of an array) and the arguments.
 * The implementers name their description getInfo, getInfoXml, getDocumentation, getDescription
 * or describe, and their run method format or evaluate (a value and its arguments) or execute
 * (the same, or all arguments with the value first, as SQL functions take them); the defaults
 * lead each name to the one an implementer writes.
 */
public interface Formatter {
    /** The formatter's rsb:info description; its title gives the name scripts call it by. */
    default String getInfo() { return getInfoXml(); }

    default String getInfoXml() { return getDocumentation(); }

    default String getDocumentation() { return getDescription(); }

    default String getDescription() { return describe(); }

    default String describe() { return null; }

    default String format(String[] values, String[] params) throws DataException {
        return format(values[0], params);
    }

    default String format(String value, String[] params) throws DataException { return evaluate(value, params); }

    default String evaluate(String value, String[] params) throws DataException { return execute(value, params); }

    default String execute(String value, String[] params) throws DataException {
        String[] args = new String[params == null ? 1 : params.length + 1];
        args[0] = value;
        if (params != null)
            System.arraycopy(params, 0, args, 1, params.length);
        return evaluate(args);
    }

    default String evaluate(String[] args) throws DataException { return execute(args); }

    default String execute(String[] args) throws DataException {
        throw new DataException(StringUtil.nameOf(this), "The formatter cannot format values.");
    }
}
