package LanriLor;

/**
 * A value formatter, applied in script expressions as [attr | name(args)]. The engine calls
 * format with the attribute's values (one, or all values of an array) and the arguments.
 */
public interface Formatter {
    /** The formatter's rsb:info description; its title gives the name scripts call it by. */
    default String getInfo() { return null; }

    default String format(String[] values, String[] params) throws DataException {
        throw new DataException(StringUtil.nameOf(this), "The formatter cannot format values.");
    }
}
