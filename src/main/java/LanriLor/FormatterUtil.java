package LanriLor;

import java.math.BigDecimal;

/** Helpers of the math formatters. */
public class FormatterUtil {
    /** The name scripts call a formatter by: its class name without a Function or Formatter suffix, lower-cased. */
    public static String getFunctionName(Object formatter) {
        return formatter.getClass().getSimpleName().replaceFirst("(Function|Formatter)$", "").toLowerCase();
    }

    /** The number in the text, or the default when it holds none. */
    public static double parseDouble(String s, double defaultValue) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The number without a trailing ".0" or exponent: 5.0 gives "5", 2.5 gives "2.5". */
    public static String formatDouble(double d) {
        return Double.isNaN(d) || Double.isInfinite(d) ? Double.toString(d) : BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }
}
