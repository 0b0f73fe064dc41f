package LanriLor;

import java.util.Vector;

/**
 * What CalDav.queryCalendar asks for: a time range (StartDate, EndDate), a recurrence range, an
 * alarm range, the component type (0 VEVENT, 1 VTODO, 2 VJOURNAL, 3 VFREEBUSY, 4 any), whether
 * the calendar data comes back, a UID, property filters and custom filter XML. Dates are
 * iCalendar UTC times such as 20250101T000000Z; every text starts as "".
 */
public class ReportFilter {
    /** The names and values of PropertyFilter, filled by parsePropertyFilter. */
    public Vector propertyNames = new Vector();
    public Vector propertyValues = new Vector();

    private String startDate = "";
    private String endDate = "";
    private String recurrenceStart = "";
    private String recurrenceEnd = "";
    private String alarmStart = "";
    private String alarmEnd = "";
    private String uid = "";
    private String propertyFilter = "";
    private String customFilter = "";
    private int eventType = 0;
    private boolean returnCalendarData = true;

    public String getStartDate() { return startDate; }

    public void setStartDate(String v) { startDate = v; }

    public String getEndDate() { return endDate; }

    public void setEndDate(String v) { endDate = v; }

    public String getRecurrenceStart() { return recurrenceStart; }

    public void setRecurrenceStart(String v) { recurrenceStart = v; }

    public String getRecurrenceEnd() { return recurrenceEnd; }

    public void setRecurrenceEnd(String v) { recurrenceEnd = v; }

    public String getAlarmStart() { return alarmStart; }

    public void setAlarmStart(String v) { alarmStart = v; }

    public String getAlarmEnd() { return alarmEnd; }

    public void setAlarmEnd(String v) { alarmEnd = v; }

    public String getUid() { return uid; }

    public void setUid(String v) { uid = v; }

    /** Comma separated "NAME=text" items (the property's value contains the text) or "NAME" (any value). */
    public String getPropertyFilter() { return propertyFilter; }

    public void setPropertyFilter(String v) { propertyFilter = v; }

    /** XML written after the filter element of the query. */
    public String getCustomFilter() { return customFilter; }

    public void setCustomFilter(String v) { customFilter = v; }

    public int getEventType() { return eventType; }

    public void setEventType(int v) { eventType = v; }

    public boolean isReturnCalendarData() { return returnCalendarData; }

    public void setReturnCalendarData(boolean v) { returnCalendarData = v; }

    public void parsePropertyFilter() {
        propertyNames.clear();
        propertyValues.clear();
        for (String item : StringUtil.splitList(propertyFilter, true, ',')) {
            int eq = item.indexOf('=');
            propertyNames.add(eq < 0 ? item : item.substring(0, eq).trim());
            propertyValues.add(eq < 0 ? "" : item.substring(eq + 1).trim());
        }
    }
}
