package LanriLor;

import java.util.TimeZone;

/** Time zones the formatters convert dates to. */
public class TimeZoneUtil {
    public static TimeZone utc() { return TimeZone.getTimeZone("UTC"); }
}
