package LanriLor;

/**
 * The VTIMEZONE of a calendar: its TZID and its STANDARD and DAYLIGHT observances. It is defined
 * once TZID is set; an observance is written when its offsetTo is set.
 */
public class CalendarTimeZone {

    /** One observance: DTSTART, TZOFFSETFROM, TZOFFSETTO, RRULE and TZNAME. */
    public static class Observance {
        public String start = "", offsetFrom = "", offsetTo = "", rule = "", name = "";
    }

    public String tzId = "";
    public Observance standard = new Observance();
    public Observance daylight = new Observance();

    public boolean isDefined() { return tzId.length() > 0; }

    /** The VTIMEZONE block in CRLF lines, or "" when the zone is not defined. */
    public String toICalendar() {
        if (!isDefined()) return "";
        TextBuilder sb = new TextBuilder();
        CalDav.writeProperty(sb, "BEGIN", "VTIMEZONE");
        CalDav.writeProperty(sb, "TZID", tzId);
        write(sb, "STANDARD", standard);
        write(sb, "DAYLIGHT", daylight);
        CalDav.writeProperty(sb, "END", "VTIMEZONE");
        return sb.getText();
    }

    private static void write(TextBuilder sb, String kind, Observance o) {
        if (o.offsetTo.length() == 0) return;
        CalDav.writeProperty(sb, "BEGIN", kind);
        CalDav.writeProperty(sb, "DTSTART", o.start);
        CalDav.writeProperty(sb, "TZOFFSETFROM", o.offsetFrom);
        CalDav.writeProperty(sb, "TZOFFSETTO", o.offsetTo);
        CalDav.writeProperty(sb, "RRULE", o.rule);
        CalDav.writeProperty(sb, "TZNAME", o.name);
        CalDav.writeProperty(sb, "END", kind);
    }

    /** Reads /VCALENDAR/VTIMEZONE of a calendar turned into XML; with none, the zone becomes undefined. */
    public void load(XmlParser parser) {
        tzId = new XPathReader().read(parser, "/VCALENDAR/VTIMEZONE/TZID");
        read(parser, "/VCALENDAR/VTIMEZONE/STANDARD", standard);
        read(parser, "/VCALENDAR/VTIMEZONE/DAYLIGHT", daylight);
    }

    private static void read(XmlParser parser, String path, Observance o) {
        XPathReader x = new XPathReader();
        o.start = x.read(parser, path, "/DTSTART");
        o.offsetFrom = x.read(parser, path, "/TZOFFSETFROM");
        o.offsetTo = x.read(parser, path, "/TZOFFSETTO");
        o.rule = x.read(parser, path, "/RRULE");
        o.name = x.read(parser, path, "/TZNAME");
    }

    public static CalendarTimeZone copyOf(Object obj) {
        if (obj == null) return null;
        CalendarTimeZone source = (CalendarTimeZone) obj, copy = new CalendarTimeZone();
        copy.tzId = source.tzId;
        copy.standard = copy(source.standard);
        copy.daylight = copy(source.daylight);
        return copy;
    }

    private static Observance copy(Observance o) {
        Observance c = new Observance();
        c.start = o.start;
        c.offsetFrom = o.offsetFrom;
        c.offsetTo = o.offsetTo;
        c.rule = o.rule;
        c.name = o.name;
        return c;
    }

    /** Two zones are equal when they write the same VTIMEZONE; null writes none. */
    public static boolean isEqual(Object a, Object b) {
        return text(a).equals(text(b));
    }

    private static String text(Object obj) { return obj == null ? "" : ((CalendarTimeZone) obj).toICalendar(); }
}
