package LanriLor;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQueries;
import java.util.Locale;

/**
 * A date and time of day, to the microsecond, with no time zone.
 */
class DateValue {
  private final LocalDateTime value;

  public DateValue(int year, int month, int day, int hour, int minute, int second) {
    this(LocalDateTime.of(year, month, day, hour, minute, second));
  }

  public DateValue(int year, int month, int day) {
    this(year, month, day, 0, 0, 0);
  }

  DateValue(LocalDateTime value) {
    this.value = value;
  }

  /** Reads "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss[.ffffff]" (or with a "T"), or "HH:mm:ss". */
  public static DateValue parse(String text) {
    String s = text.trim().replace('T', ' ');
    if (s.indexOf(' ') > 0)
      return new DateValue(LocalDateTime.parse(s.replace(' ', 'T')));
    if (s.indexOf(':') > 0)
      return new DateValue(LocalDate.of(1970, 1, 1).atTime(LocalTime.parse(s)));
    return new DateValue(LocalDate.parse(s).atStartOfDay());
  }

  /** Reads the text with a java.time pattern; missing date or time fields are 1970-01-01 and 00:00. */
  public static DateValue parse(String text, String pattern) {
    TemporalAccessor t = DateTimeFormatter.ofPattern(pattern).parse(text.trim());
    LocalDate date = t.isSupported(ChronoField.EPOCH_DAY) ? LocalDate.from(t) : LocalDate.of(1970, 1, 1);
    LocalTime time = t.isSupported(ChronoField.NANO_OF_DAY) ? LocalTime.from(t) : LocalTime.MIDNIGHT;
    return new DateValue(date.atTime(time));
  }

  public int getYear() { return value.getYear(); }
  public int getMonth() { return value.getMonthValue(); }
  public int getDay() { return value.getDayOfMonth(); }
  public int getHour() { return value.getHour(); }
  public int getMinute() { return value.getMinute(); }
  public int getSecond() { return value.getSecond(); }
  public int getMicros() { return value.getNano() / 1000; }

  public String toDateString() {
    return value.toLocalDate().toString();
  }

  public String toDateTimeString() {
    return value.format(DateTimeFormatter.ofPattern(MySqlTypes.DATETIME_PATTERN));
  }

  /** The .NET standard date formats d, D, f, F, g, G, r (or R), s, t and T as java.time patterns. */
  private static final String STANDARD = "dDfFgGrRstT";
  private static final String[] STANDARD_PATTERNS = { "MM/dd/yyyy", "EEEE, dd MMMM yyyy", "EEEE, dd MMMM yyyy HH:mm",
    "EEEE, dd MMMM yyyy HH:mm:ss", "MM/dd/yyyy HH:mm", "MM/dd/yyyy HH:mm:ss", "EEE, dd MMM yyyy HH:mm:ss 'GMT'",
    "EEE, dd MMM yyyy HH:mm:ss 'GMT'", "yyyy-MM-dd'T'HH:mm:ss", "HH:mm", "HH:mm:ss" };

  /**
   * Reads the text in a .NET-style format (see format), or without one as ISO 8601 (with or
   * without an offset), RFC 1123, the G or d pattern, or what parse(String) reads; gives its time
   * in the zone. Text without an offset is the zone's time.
   */
  public static DateValue parse(String text, String format, ZoneId zone) {
    TemporalAccessor t = null;
    if (format != null && format.trim().length() > 0)
      t = DateTimeFormatter.ofPattern(toPattern(format), Locale.US).parse(text.trim());
    for (int i = 0; t == null && i < 4; i++) {
      try {
        t = (i == 0 ? DateTimeFormatter.ISO_DATE_TIME : i == 1 ? DateTimeFormatter.RFC_1123_DATE_TIME
          : DateTimeFormatter.ofPattern(toPattern(i == 2 ? "G" : "d"), Locale.US)).parse(text.trim());
      } catch (RuntimeException e) {
        // not in this form
      }
    }
    if (t == null)
      return parse(text);
    LocalDate date = t.isSupported(ChronoField.EPOCH_DAY) ? LocalDate.from(t) : LocalDate.of(1970, 1, 1);
    LocalTime time = t.isSupported(ChronoField.NANO_OF_DAY) ? LocalTime.from(t) : LocalTime.MIDNIGHT;
    ZoneId own = t.query(TemporalQueries.zone());
    return new DateValue(date.atTime(time).atZone(own != null ? own : zone).withZoneSameInstant(zone).toLocalDateTime());
  }

  /**
   * Formats with a .NET-style format: a standard one (see STANDARD; r gives the UTC time, "file"
   * the Windows file time) or a custom pattern; an empty format is G. The value is UTC time when
   * utc is set, else local time.
   */
  public String format(String format, boolean utc) {
    ZonedDateTime time = value.atZone(utc ? ZoneOffset.UTC : ZoneId.systemDefault());
    String f = format == null || format.trim().length() == 0 ? "G" : format;
    if (f.equals("file"))
      return Long.toString((time.toEpochSecond() + 11644473600L) * 10000000L + time.getNano() / 100);
    if (f.equalsIgnoreCase("r"))
      time = time.withZoneSameInstant(ZoneOffset.UTC);
    return DateTimeFormatter.ofPattern(toPattern(f), Locale.US).format(time);
  }

  /**
   * A .NET date format as a java.time pattern: dddd and ddd are day names, f and F fractions of a
   * second, t and tt AM/PM, z, zz, zzz and K the offset; quoted or \-escaped text, and letters
   * java.time reads otherwise, stay literal.
   */
  static String toPattern(String f) {
    if (f.length() == 1 && STANDARD.indexOf(f.charAt(0)) >= 0)
      return STANDARD_PATTERNS[STANDARD.indexOf(f.charAt(0))];
    StringBuilder p = new StringBuilder();
    for (int i = 0; i < f.length(); ) {
      char c = f.charAt(i);
      int n = 1;
      while (i + n < f.length() && f.charAt(i + n) == c)
        n++;
      String run = f.substring(i, i + n), literal = null;
      if (c == '\'' || c == '"') {
        int end = f.indexOf(c, i + 1) < 0 ? f.length() : f.indexOf(c, i + 1);
        literal = f.substring(i + 1, end);
        n = end + 1 - i;
      } else if (c == '\\') {
        n = Math.min(2, f.length() - i);
        literal = f.substring(i + 1, i + n);
      } else if (c == 'd')
        run = n == 3 ? "EEE" : n > 3 ? "EEEE" : run;
      else if (c == 'f' || c == 'F')
        run = "S".repeat(n);
      else if (c == 't')
        run = "a";
      else if (c == 'z' || c == 'K')
        run = c == 'K' ? "XXX" : n < 3 ? "x" : "xxx";
      else if ("yMHhms".indexOf(c) < 0 && (Character.isLetter(c) || "[]#{}".indexOf(c) >= 0))
        literal = run;
      if (literal == null)
        p.append(run);
      else if (literal.length() > 0)
        p.append('\'').append(literal.replace("'", "''")).append('\'');
      i += n;
    }
    return p.toString();
  }
}
