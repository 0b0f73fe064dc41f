/*
 * Holds one calendar alarm as seven text properties, an action code and a repeat count. parse
 * fills the alarm from an XML cursor, and toIcal checks it and writes it as an iCalendar VALARM
 * block. Action codes are 0 for none, 1 AUDIO, 2 DISPLAY and 3 EMAIL, and both parse and toIcal
 * depend on that mapping. copyOf and isEqual treat a null argument as a freshly cleared alarm.
 */
package LanriLor;

public class VAlarm implements Cloneable {

    private String attachment;

    private String formatType;

    private String duration;

    private String description;

    private String attendee;

    private String summary;

    private String trigger;

    private int action;

    private int repeatCount;

    /**
     * clear sets every text field to an empty string, so the getters and the length checks in
     * toIcal start from non-null values.
     */
    public VAlarm() {
        action = 0;
        repeatCount = 0;
        clear();
    }

    /**
     * The trigger is stored before the action is checked, so an action outside 0 to 3, such as 4,
     * throws error 222 after the trigger has already been set.
     */
    public VAlarm(String trigger, int action) {
        this.action = 0;
        repeatCount = 0;
        clear();
        setTrigger(trigger);
        setAction(action);
    }

    public void clear() {
        attachment = "";
        formatType = "";
        duration = "";
        description = "";
        attendee = "";
        summary = "";
        trigger = "";
        action = 0;
        repeatCount = 0;
    }

    /**
     * Accepts only 0 to 3, the codes that parse produces and that toIcal switches on.
     */
    public void setAction(int action)  throws ExceptionUtil{
        if (action < 0 || action >= 4) {

            throw new ExceptionUtil(222, "Invalid value for AlarmAction.");
        } else {
            this.action = action;
            return;
        }
    }

    public void setAttachment(String attachment)  throws ExceptionUtil{
        this.attachment = attachment;
    }

    public void setFormatType(String formatType)  throws ExceptionUtil{
        this.formatType = formatType;
    }

    public void setDuration(String duration)  throws ExceptionUtil{
        this.duration = duration;
    }

    public void setDescription(String description)  throws ExceptionUtil{
        this.description = description;
    }

    public void setAttendee(String attendee)  throws ExceptionUtil{
        this.attendee = attendee;
    }

    public void setSummary(String summary)  throws ExceptionUtil{
        this.summary = summary;
    }

    public void setTrigger(String trigger)  throws ExceptionUtil{
        this.trigger = trigger;
    }

    /**
     * There is no range check here. toIcal only requires that a repeat above zero comes with a
     * non-empty duration, and that a non-empty duration comes with a non-zero repeat.
     */
    public void setRepeatCount(int repeatCount)  throws ExceptionUtil{
        this.repeatCount = repeatCount;
    }

    public int getAction() {
        return action;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getFormatType() {
        return formatType;
    }

    public String getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public String getAttendee() {
        return attendee;
    }

    public String getSummary() {
        return summary;
    }

    public String getTrigger() {
        return trigger;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    /**
     * Each property is read from a child node under the given path. Only DESCRIPTION and SUMMARY
     * are unescaped, which mirrors the escaping in toIcal.
     */
    public void parse(XmlParser cursor, String path)  throws ExceptionUtil{
        XPathReader propertyreader = new XPathReader();
        String actionName = propertyreader.read(cursor, path, "/ACTION");
        String durationValue = propertyreader.read(cursor, path, "/DURATION");
        setDuration(durationValue);
        String descriptionValue = propertyreader.read(cursor, path, "/DESCRIPTION");
        setDescription(CalDav.unescapeText(descriptionValue));
        String attendeeValue = propertyreader.read(cursor, path, "/ATTENDEE");
        setAttendee(attendeeValue);
        String summaryValue = propertyreader.read(cursor, path, "/SUMMARY");
        setSummary(CalDav.unescapeText(summaryValue));
        String triggerValue = propertyreader.read(cursor, path, "/TRIGGER");
        setTrigger(triggerValue);
        String attachValue = propertyreader.read(cursor, path, "/ATTACH");
        setAttachment(attachValue);
        String fieldValue = propertyreader.read(cursor, path, "/REPEAT");
        // The reader turns the REPEAT text into the int repeat count.
        int repeat = propertyreader.parseInt(fieldValue);
        setRepeatCount(repeat);
        // Unmatched action text, including an empty value, becomes 0, and toIcal then writes
        // nothing for this alarm. For example, "EMAIL" gives 3 and "PROCEDURE" gives 0.
        if (actionName.equals("AUDIO")) {
            setAction(1);
        } else if (actionName.equals("DISPLAY")) {
            setAction(2);
        } else if (actionName.equals("EMAIL")) {
            setAction(3);
        } else {
            setAction(0);
        }
        // FMTTYPE is an attribute of the ATTACH node, so the cursor is moved onto that node before
        // the attribute is read.
        String attachPath = path + "/ATTACH";
        // FMTTYPE is read as an attribute of the ATTACH node. If the lookup fails, the previous
        // formatType stays in place.
        try {
            cursor.setXPath(attachPath);
            fieldValue = cursor.getAttribute("FMTTYPE");
            setFormatType(fieldValue);
        } catch (ExceptionUtil ignored) {
            // the format type is optional
        }
    }

    /**
     * An action of 0 returns an empty string before any checks run, so an alarm with no action
     * never fails for a missing trigger. Otherwise a trigger is required (error 702), and duration
     * and repeat must be set together (error 703). For example, duration "PT5M" with repeat 0
     * throws, and so does an empty duration with repeat 2.
     */
    public String toIcal() {
         TextBuilder icalwriter = new TextBuilder();
        if (getAction() == 0) {
            return "";
        }
        if (trigger.length() == 0) {
            throw new ExceptionUtil(702, "A Trigger is required for each alarm.");
        }
        if (duration.length() > 0 && repeatCount == 0) {

            throw new ExceptionUtil(703, "Alarm Duration and Repeat must both have a value, or both be 0.");
        }
        if (duration.length() == 0 && repeatCount > 0) {

            throw new ExceptionUtil(703, "Alarm Duration and Repeat must both have a value, or both be 0.");
        }
         // The FMTTYPE parameter is built only for a non-empty format type. It is trimmed and
         // passed with each ATTACH line.
         String fmtTypeStr = "";
        if (getFormatType().length() > 0) {
            fmtTypeStr = "FMTTYPE=" + getFormatType().trim();
        }
        // BEGIN, TRIGGER, DURATION and REPEAT are written for every action, and the lines that
        // follow depend on the action code.
        CalDav.writeProperty(icalwriter, "BEGIN", "VALARM");
        CalDav.writeProperty(icalwriter, "TRIGGER", getTrigger());
        CalDav.writeProperty(icalwriter, "DURATION", getDuration());
        CalDav.writeProperty(icalwriter, "REPEAT", getRepeatCount());
        switch (getAction()) {
            case 1:
                CalDav.writeProperty(icalwriter, "ACTION", "AUDIO");
                CalDav.writeProperty(icalwriter, "ATTACH", getAttachment(), fmtTypeStr);
                break;

            // DISPLAY writes the description but not the summary or the attendee.
            case 2:
                CalDav.writeProperty(icalwriter, "ACTION", "DISPLAY");
                CalDav.writeProperty(icalwriter, "DESCRIPTION", CalDav.escapeText(getDescription()));
                break;

            // EMAIL writes the summary, the description, the attendee and the attachment.
            case 3:
                CalDav.writeProperty(icalwriter, "ACTION", "EMAIL");
                CalDav.writeProperty(icalwriter, "SUMMARY", CalDav.escapeText(getSummary()));
                CalDav.writeProperty(icalwriter, "DESCRIPTION", CalDav.escapeText(getDescription()));
                CalDav.writeProperty(icalwriter, "ATTENDEE", getAttendee());
                CalDav.writeProperty(icalwriter, "ATTACH", getAttachment(), fmtTypeStr);
                break;

            default:
                throw new ExceptionUtil(222, "Invalid action encountered when building an alarm.");
        }
        CalDav.writeProperty(icalwriter, "END", "VALARM");
        return icalwriter.getText();
    }

    /**
     * Object.clone copies each field. All text fields hold immutable Strings, so the clone can be
     * changed without affecting the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * A null argument returns null. An argument that is not a VAlarm returns a cleared alarm and
     * raises no error. A VAlarm argument has all nine fields copied, bypassing the setters.
     */
    public static VAlarm copyOf(Object obj) {
        if (obj == null) {
            return null;
        }
        VAlarm copy = new VAlarm();
        if (obj instanceof VAlarm) {
            VAlarm source = (VAlarm) obj;
            copy.attachment = source.attachment;
            copy.formatType = source.formatType;
            copy.duration = source.duration;
            copy.description = source.description;
            copy.attendee = source.attendee;
            copy.summary = source.summary;
            copy.trigger = source.trigger;
            copy.action = source.action;
            copy.repeatCount = source.repeatCount;
        }
        return copy;
    }

    /**
     * A null on either side compares as a cleared alarm, so isEqual(null, new VAlarm()) is true. A
     * non-null argument that is not a VAlarm fails the cast with a ClassCastException.
     */
    public static boolean isEqual(Object a, Object b) {
         VAlarm second;
         VAlarm first = a == null ? new VAlarm() : (VAlarm) a;
        if (b == null) {
            second = new VAlarm();
        } else {
            second = (VAlarm) b;
        }
        // All nine fields must match. The text fields are compared with String.equals, so case and
        // whitespace differences count as unequal.
        return first.attachment.equals(second.attachment) && first.formatType.equals(second.formatType) && first.duration.equals(second.duration) && first.description.equals(second.description) && first.attendee.equals(second.attendee) && first.summary.equals(second.summary) && first.trigger.equals(second.trigger) && first.action == second.action && first.repeatCount == second.repeatCount;
    }
}
