package LanriLor;

/** Number helpers of the SQL math functions (NumberParser is the same helper under another name). */
public class SqlMath {
    /** Reads a number into result[0]; false when the text holds none. */
    public static boolean tryParseDouble(String s, double[] result) {
        try {
            result[0] = Double.parseDouble(s.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean tryParse(String s, double[] result) { return tryParseDouble(s, result); }

    /** Throws the function's error for an argument that is not a number. */
    public static void reportInvalidNumber(String function, String value) throws DataException {
        throw Messages.createException(function, "The value '{0}' is not a valid number.", new Object[] { value });
    }

    public static void reportInvalid(String function, String value) throws DataException { reportInvalidNumber(function, value); }

    public static double toRadians(double degrees) { return Math.toRadians(degrees); }
}
