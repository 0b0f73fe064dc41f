package LanriLor;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;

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
    return value.format(DateTimeFormatter.ofPattern(SapTypes.DATETIME_PATTERN));
  }
}
