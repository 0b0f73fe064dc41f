package LanriLor;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A point in time, written with a java.text.SimpleDateFormat pattern. */
public class DateTime {
    private final Date date;

    public DateTime(Date date) {
        this.date = date;
    }

    public String format(String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
