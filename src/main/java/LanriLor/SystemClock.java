package LanriLor;

import java.time.LocalDateTime;

/** The system's clock: the current local date and time, formatted with .NET-style specifiers. */
public class SystemClock {
    private static final SystemClock INSTANCE = new SystemClock();

    public static SystemClock getInstance() { return INSTANCE; }

    /** The current local time in the format (a standard specifier such as "d", "s" or "file", or a custom pattern). */
    public String formatNow(String format) {
        return new DateValue(LocalDateTime.now()).format(format, false);
    }
}
