package LanriLor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.CalDavServer;

/** The CalDAV client's jobs, run against the CalDAV stand-in server. */
class CalDavTest {
    static CalDavServer server;
    static String base;

    /** Records what the listener is told. */
    static class Recorder implements CalDavListener {
        final List<String> events = new ArrayList<>(), freeBusy = new ArrayList<>(), headers = new ArrayList<>(), errors = new ArrayList<>();

        public void onEventDetails(String url, String status, String etag, String data) { events.add(url + " " + status + " " + etag); }

        public void onFreeBusy(String fbType, String value) { freeBusy.add(fbType + " " + value); }

        public void onHeader(String field, String value) { headers.add(field + ": " + value); }

        public void onError(int code, String description) { errors.add(code + " " + description); }
    }

    @BeforeAll
    static void start() throws Exception {
        server = new CalDavServer(0);
        base = "http://127.0.0.1:" + server.getPort();
    }

    @AfterAll
    static void stop() { server.stop(); }

    /** A client holding an event with its fields, two alarms, a recurrence and an extra property. */
    static CalDav fullEvent(CalDavListener listener) {
        CalDav cal = new CalDav(listener, null);
        cal.setUid("full-1");
        cal.setSummary("Planning");
        cal.setDescription("Plan the quarter");
        cal.setLocation("Room 4");
        cal.setDtStart("20250107T090000Z");
        cal.setEnd("20250107T100000Z");
        cal.setAttendees("mailto:ann@example.org,mailto:bob@example.org");
        cal.setOrganizer("mailto:eve@example.org");
        cal.setCategories("WORK");
        cal.setStatus("CONFIRMED");
        cal.setPriority(3);
        cal.setSequence(2);
        cal.getRecurrence().setRecurrenceRule("FREQ=WEEKLY;COUNT=4");
        cal.getRecurrence().setExceptionDates("20250114T090000Z,20250121T090000Z");
        VAlarm display = new VAlarm("-PT15M", 2);
        display.setDescription("Soon");
        VAlarm audio = new VAlarm("-PT5M", 1);
        audio.setAttachment("http://example.org/bell.wav");
        audio.setFormatType("audio/basic");
        audio.setDuration("PT1M");
        audio.setRepeatCount(2);
        cal.getAlarms().add(display);
        cal.getAlarms().add(audio);
        cal.addExtraProperty("X-ROOM-CODE", "R4");
        return cal;
    }

    static void put(CalDav cal, String path, String uid, String summary, String start, String end) {
        cal.setUid(uid);
        cal.setSummary(summary);
        cal.setDtStart(start);
        cal.setEnd(end);
        cal.putEvent(base + path);
    }

    @Test
    void createCalendar() {
        CalDav cal = new CalDav(null, null);
        cal.setDisplayName("Work");
        cal.setDescription("Team calendar");
        cal.getTimeZone().tzId = "Europe/Berlin";
        cal.getTimeZone().standard.offsetTo = "+0100";
        cal.createCalendar(base + "/work/");
        assertTrue(cal.getStatusLine().startsWith("HTTP/1.1 201"));
        cal.addRequestField("D:displayname", "");
        cal.addRequestField("C:calendar-description", "");
        cal.addRequestField("C:calendar-timezone", "");
        cal.propFind(base + "/work/");
        String props = TextUtil.toText(cal.getResponseBody());
        assertTrue(props.contains("<D:displayname>Work</D:displayname>") && props.contains("Team calendar"), props);
        assertTrue(props.contains("TZID:Europe/Berlin") && props.contains("TZOFFSETTO:+0100"), props);
        assertEquals(405, assertThrows(ComponentException.class, () -> cal.createCalendar(base + "/work/")).getCode());
    }

    @Test
    void putEvent() {
        CalDav cal = fullEvent(null);
        cal.createCalendar(base + "/put/");
        cal.putEvent(base + "/put/e1.ics");
        String etag = cal.getEtag(), sent = cal.config("FullRequest");
        assertFalse(etag.isEmpty());
        assertTrue(sent.startsWith("PUT /put/e1.ics HTTP/1.1\r\n") && sent.contains("Content-Type: text/calendar\r\n"), sent);
        for (String line : new String[] {"UID:full-1", "ATTENDEE:mailto:bob@example.org", "RRULE:FREQ=WEEKLY;COUNT=4", "EXDATE:20250121T090000Z",
                "BEGIN:VALARM", "ATTACH;FMTTYPE=audio/basic:http://example.org/bell.wav", "REPEAT:2", "X-ROOM-CODE:R4"}) {
            assertTrue(sent.contains(line + "\r\n"), line);
        }
        assertFalse(sent.contains("METHOD:"));
        cal.setSummary("Planning, moved");
        cal.putEvent(base + "/put/e1.ics");
        assertTrue(cal.getStatusLine().startsWith("HTTP/1.1 204"));
        assertNotEquals(etag, cal.getEtag());
        assertEquals(409, assertThrows(ComponentException.class, () -> cal.putEvent(base + "/nocalendar/e1.ics")).getCode());
    }

    @Test
    void getEvent() {
        CalDav writer = fullEvent(null);
        writer.createCalendar(base + "/get/");
        writer.putEvent(base + "/get/e1.ics");
        Recorder rec = new Recorder();
        CalDav cal = new CalDav(rec, null);
        cal.getEvent(base + "/get/e1.ics");
        assertEquals("Planning|Plan the quarter|Room 4|20250107T090000Z|20250107T100000Z|mailto:eve@example.org|WORK|CONFIRMED|full-1|3|2",
            String.join("|", cal.getSummary(), cal.getDescription(), cal.getLocation(), cal.getDtStart(), cal.getEnd(), cal.getOrganizer(),
                cal.getCategories(), cal.getStatus(), cal.getUid(), "" + cal.getPriority(), "" + cal.getSequence()));
        assertEquals("mailto:ann@example.org,mailto:bob@example.org", cal.getAttendees());
        assertEquals("FREQ=WEEKLY;COUNT=4", cal.getRecurrence().getRecurrenceRule());
        assertEquals("20250114T090000Z,20250121T090000Z", cal.getRecurrence().getExceptionDates());
        assertEquals(2, cal.getAlarms().size());
        assertTrue(VAlarm.isEqual(writer.getAlarms().get(0), cal.getAlarms().get(0)));
        assertTrue(VAlarm.isEqual(writer.getAlarms().get(1), cal.getAlarms().get(1)));
        assertEquals(List.of(base + "/get/e1.ics HTTP/1.1 200 OK " + writer.getEtag()), rec.events);
        assertEquals(writer.getEtag(), cal.getEtag());
        assertEquals(404, assertThrows(ComponentException.class, () -> cal.getEvent(base + "/get/none.ics")).getCode());
    }

    @Test
    void putAfterGetKeepsTheUrl() {
        CalDav writer = new CalDav(null, null);
        writer.createCalendar(base + "/url/");
        writer.setUrl("http://example.org/meeting");
        put(writer, "/url/e1.ics", "url-1", "Meeting", "20250108T090000Z", "20250108T100000Z");
        assertTrue(writer.config("FullRequest").contains("URL:http://example.org/meeting\r\n"));
        CalDav cal = new CalDav(null, null);
        cal.getEvent(base + "/url/e1.ics");
        cal.setSummary("Meeting, moved");
        cal.putEvent(base + "/url/e1.ics");
        cal.getEvent(base + "/url/e1.ics");
        assertEquals("Meeting, moved http://example.org/meeting", cal.getSummary() + " " + cal.getUrl());
    }

    @Test
    void textValuesAreEscapedAndFolded() {
        CalDav cal = new CalDav(null, null);
        cal.createCalendar(base + "/text/");
        String description = "First line\nSecond line, with a \\ and a long tail: " + "x".repeat(60);
        cal.setDescription(description);
        VAlarm alarm = new VAlarm("-PT5M", 2);
        alarm.setDescription("Go;\nnow");
        cal.getAlarms().add(alarm);
        put(cal, "/text/e1.ics", "text-1", "Lunch, then; coffee", "20250109T120000Z", "20250109T130000Z");
        String sent = cal.config("FullRequest");
        assertTrue(sent.contains("SUMMARY:Lunch\\, then\\; coffee\r\n") && sent.contains("DESCRIPTION:Go\\;\\nnow\r\n"), sent);
        assertTrue(sent.contains("DESCRIPTION:First line\\nSecond line\\, with a \\\\ and a long tail: xxxx"), sent);
        for (String line : sent.substring(sent.indexOf("BEGIN:VCALENDAR")).split("\r\n")) {
            assertTrue(line.length() <= 75 && (line.startsWith(" ") || line.contains(":")), line);
        }
        CalDav back = new CalDav(null, null);
        back.getEvent(base + "/text/e1.ics");
        assertEquals("Lunch, then; coffee", back.getSummary());
        assertEquals(description, back.getDescription());
        assertTrue(VAlarm.isEqual(alarm, back.getAlarms().get(0)));
    }

    @Test
    void xmlSpecialCharactersInRequests() {
        Recorder rec = new Recorder();
        CalDav cal = new CalDav(rec, null);
        cal.setDisplayName("R&D <team>");
        cal.setDescription("Tom & Jerry");
        cal.createCalendar(base + "/rd/");
        assertTrue(cal.getStatusLine().startsWith("HTTP/1.1 201"));
        cal.addRequestField("D:displayname", "");
        cal.propFind(base + "/rd/");
        assertTrue(TextUtil.toText(cal.getResponseBody()).contains("<D:displayname>R&amp;D &lt;team&gt;</D:displayname>"));
        cal.setDescription("");
        put(cal, "/rd/e1.ics", "a&b", "Q&A", "20250110T080000Z", "20250110T090000Z");
        cal.getReportFilter().setUid("a&b");
        cal.queryCalendar(base + "/rd/");
        assertEquals(1, rec.events.size());
        assertEquals("a&b", cal.getUid());
    }

    @Test
    void queryCalendar() {
        Recorder rec = new Recorder();
        CalDav cal = new CalDav(rec, null);
        cal.createCalendar(base + "/query/");
        put(cal, "/query/a.ics", "a", "Breakfast", "20250110T080000Z", "20250110T090000Z");
        put(cal, "/query/b.ics", "b", "Lunch with Ann", "20250110T120000Z", "20250110T130000Z");
        cal.getAlarms().add(new VAlarm("-PT30M", 2));
        put(cal, "/query/c.ics", "c", "Lunch with Bob", "20250220T120000Z", "20250220T130000Z");
        ReportFilter filter = cal.getReportFilter();
        filter.setStartDate("20250110T000000Z");
        filter.setEndDate("20250111T000000Z");
        cal.queryCalendar(base + "/query/");
        assertEquals(2, rec.events.size());
        assertTrue(rec.events.get(0).startsWith("/query/a.ics HTTP/1.1 200 OK \""), rec.events.get(0));
        assertEquals("Lunch with Ann", cal.getSummary());
        filter.setPropertyFilter("SUMMARY=lunch");
        rec.events.clear();
        cal.queryCalendar(base + "/query/");
        assertEquals(1, rec.events.size());
        assertTrue(rec.events.get(0).startsWith("/query/b.ics "));
        cal.setReportFilter(new ReportFilter());
        cal.getReportFilter().setUid("c");
        rec.events.clear();
        cal.queryCalendar(base + "/query/");
        assertEquals("c", cal.getUid());
        cal.setReportFilter(new ReportFilter());
        cal.getReportFilter().setAlarmStart("20250220T112000Z");
        cal.getReportFilter().setAlarmEnd("20250220T114000Z");
        cal.getReportFilter().setReturnCalendarData(false);
        rec.events.clear();
        cal.queryCalendar(base + "/query/");
        assertEquals(1, rec.events.size());
        assertTrue(rec.events.get(0).startsWith("/query/c.ics HTTP/1.1 200 OK \""), rec.events.get(0));
        cal.getReportFilter().setRecurrenceStart("20250101T000000Z");
        assertEquals(704, assertThrows(ComponentException.class, () -> cal.queryCalendar(base + "/query/")).getCode());
    }

    @Test
    void queryFreeBusy() {
        Recorder rec = new Recorder();
        CalDav cal = new CalDav(rec, null);
        cal.createCalendar(base + "/fb/");
        put(cal, "/fb/a.ics", "a", "Busy", "20250110T080000Z", "20250110T090000Z");
        cal.setStatus("TENTATIVE");
        put(cal, "/fb/b.ics", "b", "Maybe", "20250110T120000Z", "20250110T130000Z");
        cal.setStatus("");
        cal.setTransp("TRANSPARENT");
        put(cal, "/fb/c.ics", "c", "Free", "20250110T150000Z", "20250110T160000Z");
        assertEquals(704, assertThrows(ComponentException.class, () -> cal.queryFreeBusy(base + "/fb/")).getCode());
        cal.getReportFilter().setStartDate("20250110T000000Z");
        cal.getReportFilter().setEndDate("20250111T000000Z");
        cal.queryFreeBusy(base + "/fb/");
        assertEquals(List.of("BUSY 20250110T080000Z/20250110T090000Z", "BUSY-TENTATIVE 20250110T120000Z/20250110T130000Z"), rec.freeBusy);
        assertEquals(2, cal.getFreeBusyList().size());
        assertEquals(List.of(base + "/fb/ HTTP/1.1 200 OK "), rec.events);
    }

    @Test
    void optionsPropFindPropPatchAndCustomRequest() {
        Recorder rec = new Recorder();
        CalDav cal = new CalDav(rec, null);
        cal.createCalendar(base + "/misc/");
        put(cal, "/misc/e1.ics", "m1", "Misc", "20250301T080000Z", "20250301T090000Z");
        cal.sendOptions(base + "/misc/");
        assertTrue(rec.headers.stream().anyMatch(h -> h.equalsIgnoreCase("DAV: 1, 2, calendar-access")), rec.headers.toString());
        cal.addRequestField("D:displayname", "Odds & ends");
        cal.propPatch(base + "/misc/");
        assertTrue(cal.getStatusLine().startsWith("HTTP/1.1 207"));
        cal.reset();
        cal.addRequestField("D:displayname", "");
        cal.addHeader("Depth", "0");
        cal.propFind(base + "/misc/");
        String props = TextUtil.toText(cal.getResponseBody());
        assertTrue(props.contains("<D:displayname>Odds &amp; ends</D:displayname>"), props);
        assertFalse(props.contains("e1.ics"), props);
        cal.setHttpMethod("REPORT");
        cal.sendRequestBody("<C:calendar-query xmlns:D=\"DAV:\" xmlns:C=\"urn:ietf:params:xml:ns:caldav\"><D:prop><D:getetag/></D:prop>"
            + "<C:filter><C:comp-filter name=\"VCALENDAR\"/></C:filter></C:calendar-query>");
        assertTrue(TextUtil.toText(cal.getResponseBody()).contains("<D:href>/misc/e1.ics</D:href>"));
    }

    static final String ICS = "BEGIN:VCALENDAR\r\nPRODID:-//Test//EN\r\nVERSION:2.0\r\nBEGIN:VTIMEZONE\r\nTZID:Europe/Berlin\r\n"
        + "BEGIN:STANDARD\r\nDTSTART:19701025T030000\r\nTZOFFSETFROM:+0200\r\nTZOFFSETTO:+0100\r\nEND:STANDARD\r\nEND:VTIMEZONE\r\n"
        + "BEGIN:VTODO\r\nUID:t1\r\nSUMMARY:Review <draft> & send\r\nDESCRIPTION:A long text\r\n  that goes on\r\n"
        + "ATTENDEE;CN=John Doe;ROLE=CHAIR:mailto:john@example.org\r\nDUE;TZID=Europe/Berlin:20250305T170000\r\n"
        + "BEGIN:VALARM\r\nTRIGGER:-PT1H\r\nACTION:EMAIL\r\nSUMMARY:Due\r\nDESCRIPTION:Soon\r\nATTENDEE:mailto:john@example.org\r\n"
        + "ATTACH;FMTTYPE=text/plain:http://example.org/n.txt\r\nEND:VALARM\r\nEND:VTODO\r\nEND:VCALENDAR\r\n";

    @Test
    void iCalendarImportExportAndConfig() {
        CalDav cal = new CalDav(null, null);
        cal.setCalendarData(ICS);
        assertEquals(1, cal.getEventType());
        assertEquals("Review <draft> & send|A long text that goes on|mailto:john@example.org|20250305T170000|Europe/Berlin",
            String.join("|", cal.getSummary(), cal.getDescription(), cal.getAttendees(), cal.getDue(), cal.getTimeZone().tzId));
        VAlarm alarm = (VAlarm) cal.getAlarms().get(0);
        assertEquals("3|-PT1H|Due|http://example.org/n.txt|text/plain", String.join("|", "" + alarm.getAction(), alarm.getTrigger(),
            alarm.getSummary(), alarm.getAttachment(), alarm.getFormatType()));
        assertEquals(ICS.replace("BEGIN:VCALENDAR\r\n", "BEGIN:VCALENDAR\r\nMETHOD:REQUEST\r\n"), cal.exportCalendar());
        cal.setSummary("Review");
        String rebuilt = cal.exportCalendar();
        assertTrue(rebuilt.startsWith("BEGIN:VCALENDAR\r\nPRODID:") && rebuilt.contains("VERSION:2.0\r\nMETHOD:REQUEST\r\nBEGIN:VTIMEZONE\r\nTZID:Europe/Berlin\r\n"), rebuilt);
        assertTrue(rebuilt.contains("BEGIN:VTODO\r\nUID:t1\r\n") && rebuilt.contains(alarm.toIcal()), rebuilt);
        cal.setCalendarData(rebuilt);
        assertTrue(VAlarm.isEqual(alarm, cal.getAlarms().get(0)));

        cal.config("StartCalendar");
        cal.config("BuildEvent");
        cal.setUid("t2");
        cal.config("BuildEvent");
        String two = cal.config("EndCalendar");
        assertEquals(2, two.split("BEGIN:VTODO").length - 1);
        assertFalse(two.contains("METHOD"));
        cal.config("Version=2.1");
        assertEquals("2.1", cal.config("Version"));
        cal.config("ExpandRecurringEvents=true");
        assertEquals("True", cal.config("ExpandRecurringEvents"));

        cal.setEventType(3);
        assertEquals(222, assertThrows(ComponentException.class, cal::exportCalendar).getCode());
        cal.setCalendarData("begin:vcalendar\r\nversion:2.0\r\nend:vcalendar\r\n");
        assertEquals(704, assertThrows(ComponentException.class, cal::exportCalendar).getCode());
    }

    @Test
    void alarmRules() {
        VAlarm alarm = new VAlarm("", 2);
        assertEquals(702, assertThrows(ExceptionUtil.class, alarm::toIcal).getCode());
        alarm.setTrigger("-PT5M");
        alarm.setDuration("PT5M");
        assertEquals(703, assertThrows(ExceptionUtil.class, alarm::toIcal).getCode());
        alarm.setRepeatCount(1);
        assertEquals("BEGIN:VALARM\r\nTRIGGER:-PT5M\r\nDURATION:PT5M\r\nREPEAT:1\r\nACTION:DISPLAY\r\nEND:VALARM\r\n", alarm.toIcal());
        assertEquals(222, assertThrows(ExceptionUtil.class, () -> alarm.setAction(4)).getCode());
        assertEquals("", new VAlarm().toIcal());
    }

    @Test
    void alarmClone() throws Exception {
        VAlarm alarm = new VAlarm("-PT5M", 3);
        alarm.setSummary("Due");
        VAlarm copy = (VAlarm) alarm.clone();
        assertTrue(copy != alarm && VAlarm.isEqual(alarm, copy));
    }

    @Test
    void answersThatAreNotMultistatus() throws Exception {
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", x -> {
            byte[] body = x.getRequestURI().getPath().equals("/html") ? "<html><body>Hello</body></html>".getBytes() : new byte[0];
            x.sendResponseHeaders(body.length == 0 ? 207 : 200, body.length == 0 ? -1 : body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        other.start();
        try {
            Recorder rec = new Recorder();
            CalDav cal = new CalDav(rec, null);
            String url = "http://127.0.0.1:" + other.getAddress().getPort();
            assertEquals(700, assertThrows(ComponentException.class, () -> cal.queryCalendar(url + "/html")).getCode());
            cal.queryCalendar(url + "/empty");
            assertEquals(List.of("701 Calendar is empty."), rec.errors);
            assertTrue(rec.events.isEmpty());
        } finally {
            other.stop(0);
        }
    }

    /** The README's example, with checks in place of its prints. */
    @Test
    void readmeExample() throws Exception {
        List<String> found = new ArrayList<>();
        CalDavServer server = new CalDavServer(0);            // the stand-in, on a free port
        String calendar = "http://127.0.0.1:" + server.getPort() + "/home/";
        CalDav cal = new CalDav(new CalDavListener() {
            public void onEventDetails(String url, String status, String etag, String data) {
                found.add(url + " " + etag);
            }
        }, null);
        cal.createCalendar(calendar);
        cal.setUid("kickoff-1");
        cal.setSummary("Kick-off");
        cal.setDtStart("20250106T090000Z");
        cal.setEnd("20250106T100000Z");
        cal.getAlarms().add(new VAlarm("-PT15M", 2));       // a DISPLAY alarm 15 minutes before
        cal.putEvent(calendar + "kickoff.ics");              // PUT; the server's ETag
        assertEquals("\"1\"", cal.getEtag());
        cal.getEvent(calendar + "kickoff.ics");              // the getters hold the event
        assertEquals("Kick-off at 20250106T090000Z, alarms: 1", cal.getSummary() + " at " + cal.getDtStart() + ", alarms: " + cal.getAlarms().size());
        cal.getReportFilter().setStartDate("20250101T000000Z");
        cal.getReportFilter().setEndDate("20250201T000000Z");
        cal.queryCalendar(calendar);                         // one onEventDetails per event
        assertEquals(List.of(calendar + "kickoff.ics \"1\"", "/home/kickoff.ics \"1\""), found);
        server.stop();
    }
}
