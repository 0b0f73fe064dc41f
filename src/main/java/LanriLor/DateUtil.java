package LanriLor;

/** The current time for logs. */
public class DateUtil {
    public static DateTime now() {
        return new DateTime(new java.util.Date());
    }

    private DateUtil() {
    }
}
