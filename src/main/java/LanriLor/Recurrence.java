/*
 * Holds an event's six recurrence strings, with a static copy and a static value comparison.
 * Setters accept any value, including null, without checks.
 */
package LanriLor;

import java.util.Arrays;

/**
 * The recurrence of an event: RDATE, EXDATE (comma separated dates, with their comma separated
 * parameters in ExceptionDatesAttrs, e.g. "VALUE=DATE"), EXRULE, RECURRENCE-ID and RRULE.
 * Every value starts as "".
 */
public class Recurrence {
    private String recurrenceDates = "";
    private String exceptionDates = "";
    private String exceptionDatesAttrs = "";
    private String exceptionRule = "";
    private String recurrenceId = "";
    private String recurrenceRule = "";

    public String getRecurrenceDates() { return recurrenceDates; }

    public void setRecurrenceDates(String v) { recurrenceDates = v; }

    public String getExceptionDates() { return exceptionDates; }

    public void setExceptionDates(String v) { exceptionDates = v; }

    public String getExceptionDatesAttrs() { return exceptionDatesAttrs; }

    public void setExceptionDatesAttrs(String v) { exceptionDatesAttrs = v; }

    public String getExceptionRule() { return exceptionRule; }

    public void setExceptionRule(String v) { exceptionRule = v; }

    public String getRecurrenceId() { return recurrenceId; }

    public void setRecurrenceId(String v) { recurrenceId = v; }

    public String getRecurrenceRule() { return recurrenceRule; }

    public void setRecurrenceRule(String v) { recurrenceRule = v; }

    /**
     * Returns null for null input; any other object must be a Recurrence or the cast throws
     * ClassCastException. The copy holds the same String references, which cannot change since
     * String is immutable.
     */
    public static Recurrence copyOf(Object obj) {
        if (obj == null) return null;
        Recurrence source = (Recurrence) obj, copy = new Recurrence();
        copy.recurrenceDates = source.recurrenceDates;
        copy.exceptionDates = source.exceptionDates;
        copy.exceptionDatesAttrs = source.exceptionDatesAttrs;
        copy.exceptionRule = source.exceptionRule;
        copy.recurrenceId = source.recurrenceId;
        copy.recurrenceRule = source.recurrenceRule;
        return copy;
    }

    /** A null on either side compares as a recurrence with every value empty. */
    public static boolean isEqual(Object a, Object b) {
        // Arrays.equals compares position by position with equals, so two null fields match and a
        // null field never equals "". For example, isEqual(null, new Recurrence()) is true.
        return Arrays.equals(values(a), values(b));
    }

    private static String[] values(Object obj) {
        // Any non-null argument that is not a Recurrence throws ClassCastException here.
        Recurrence r = obj == null ? new Recurrence() : (Recurrence) obj;
        // Both sides are built in this one order. A new field must be added here too, or isEqual
        // would ignore it.
        return new String[] {r.recurrenceDates, r.exceptionDates, r.exceptionDatesAttrs, r.exceptionRule, r.recurrenceId, r.recurrenceRule};
    }
}
