/*
 * A stand-in for a CalDAV server (RFC 4791), for the tests and the README's example of the CalDAV
 * client (LanriLor.CalDav). It binds 127.0.0.1, keeps calendars and events in memory and answers
 * every request from what it stores: MKCALENDAR, PUT (with an ETag), GET, DELETE, OPTIONS,
 * PROPFIND, PROPPATCH, and REPORT calendar-query (comp-filter, time-range, prop-filter with
 * text-match) and free-busy-query. Kept plain: no authentication, recurrences are not expanded
 * (a time range is matched against an event's first instance), times with a TZID are read as UTC,
 * and property values are kept as text.
 * Start: java -cp target/classes standin.CalDavServer <port>   (0 = any free port; the port is printed)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CalDavServer implements HttpHandler {
    private static final String DAV = "DAV:", CALDAV = "urn:ietf:params:xml:ns:caldav";
    private static final DateTimeFormatter ICAL_TIME = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss");

    /** A calendar (a collection) or an event; props maps "{namespace}name" to XML content. */
    private static class Resource {
        final boolean calendar;
        final Map<String, String> props = new LinkedHashMap<String, String>();
        String ics = "";

        Resource(boolean calendar) { this.calendar = calendar; }
    }

    /** A parsed iCalendar component: its properties as {name, parameters, value} and its child components. */
    private static class Comp {
        final String name;
        final Comp parent;
        final List<String[]> props = new ArrayList<String[]>();
        final List<Comp> comps = new ArrayList<Comp>();

        Comp(String name, Comp parent) {
            this.name = name;
            this.parent = parent;
        }

        String get(String prop) {
            for (String[] p : props) if (p[0].equals(prop)) return p[2];
            return null;
        }

        String params(String prop) {
            for (String[] p : props) if (p[0].equals(prop)) return p[1];
            return "";
        }
    }

    private final Map<String, Resource> store = new TreeMap<String, Resource>();
    private final HttpServer server;
    private int etags;

    public CalDavServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        CalDavServer server = new CalDavServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("CalDAV stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }

    @Override
    public synchronized void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), method = x.getRequestMethod();
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!store.containsKey(path) && store.containsKey(path + "/")) path += "/";
            Resource r = store.get(path);
            if (method.equals("OPTIONS")) {
                x.getResponseHeaders().add("DAV", "1, 2, calendar-access");
                x.getResponseHeaders().add("Allow", "OPTIONS, GET, PUT, DELETE, PROPFIND, PROPPATCH, REPORT, MKCALENDAR");
                reply(x, 200, null, "");
            } else if (method.equals("MKCALENDAR")) {
                if (r != null) { reply(x, 405, null, ""); return; }
                // The parent collection is not checked, so a calendar can be made under a missing
                // path, where WebDAV's MKCOL rules ask for 409 Conflict.
                if (!path.endsWith("/")) path += "/";
                r = new Resource(true);
                r.props.put("{" + DAV + "}resourcetype", "<D:collection/><C:calendar/>");
                if (body.trim().length() > 0) for (Element set : children(xml(body), "set")) setProps(r, set);
                store.put(path, r);
                reply(x, 201, null, "");
            } else if (method.equals("PUT")) {
                // If-Match and If-None-Match are not read, so a PUT always writes, where a WebDAV
                // server answers 412 on a failed precondition.
                Resource parent = store.get(path.substring(0, path.lastIndexOf('/') + 1));
                if (parent == null || !parent.calendar || path.endsWith("/")) { reply(x, 409, null, ""); return; }
                // Only the text BEGIN:VCALENDAR is checked; the RFC 4791 preconditions on valid
                // calendar data and unique UIDs are not.
                if (!body.contains("BEGIN:VCALENDAR")) { reply(x, 415, null, ""); return; }
                Resource event = new Resource(false);
                event.ics = body;
                event.props.put("{" + DAV + "}getetag", "\"" + (++etags) + "\"");
                event.props.put("{" + DAV + "}getcontenttype", "text/calendar");
                store.put(path, event);
                x.getResponseHeaders().add("ETag", event.props.get("{" + DAV + "}getetag"));
                reply(x, r == null ? 201 : 204, null, "");
            } else if (r == null) {
                reply(x, 404, null, "");
            } else if (method.equals("GET") && !r.calendar) {
                x.getResponseHeaders().add("ETag", r.props.get("{" + DAV + "}getetag"));
                reply(x, 200, "text/calendar; charset=utf-8", r.ics);
            } else if (method.equals("DELETE")) {
                String gone = path;
                store.keySet().removeIf(p -> p.equals(gone) || gone.endsWith("/") && p.startsWith(gone));
                reply(x, 204, null, "");
            } else if (method.equals("PROPFIND")) {
                propFind(x, path, r, body);
            } else if (method.equals("PROPPATCH")) {
                StringBuilder props = new StringBuilder();
                // Protected properties such as getetag or resourcetype are set like any other,
                // where WebDAV refuses them with 403.
                for (Element action : children(xml(body), null)) props.append(setProps(r, action));
                reply(x, 207, "text/xml; charset=utf-8", multistatus(response(path, props.toString(), "")));
            } else if (method.equals("REPORT") && r.calendar) {
                report(x, path, xml(body));
            } else {
                reply(x, 405, null, "");
            }
        } catch (Exception e) {
            reply(x, 400, "text/plain", e.toString());
        }
    }

    private void propFind(HttpExchange x, String path, Resource r, String body) throws Exception {
        List<Element> asked = new ArrayList<Element>();
        if (body.trim().length() > 0) {
            for (Element prop : children(xml(body), "prop")) asked.addAll(children(prop, null));
        }
        // Depth infinity is answered like Depth 1: only the calendar's direct members.
        boolean deep = !"0".equals(x.getRequestHeaders().getFirst("Depth"));
        StringBuilder responses = new StringBuilder();
        for (Map.Entry<String, Resource> e : store.entrySet()) {
            String p = e.getKey();
            if (!p.equals(path) && !(deep && r.calendar && p.startsWith(path) && p.indexOf('/', path.length()) < 0)) continue;
            StringBuilder found = new StringBuilder(), missing = new StringBuilder();
            // A propname request also lands here and is answered with values, like allprop.
            if (asked.isEmpty()) {
                for (Map.Entry<String, String> prop : e.getValue().props.entrySet()) found.append(element(prop.getKey(), prop.getValue()));
            }
            for (Element a : asked) {
                String key = "{" + a.getNamespaceURI() + "}" + a.getLocalName(), value = e.getValue().props.get(key);
                if (value != null) found.append(element(key, value));
                else missing.append(empty(a));
            }
            responses.append(response(p, found.toString(), missing.toString()));
        }
        reply(x, 207, "text/xml; charset=utf-8", multistatus(responses.toString()));
    }

    /** Sets (or removes) the props of a "set" (or "remove") element; gives them as empty prop elements. */
    private static String setProps(Resource r, Element action) {
        StringBuilder done = new StringBuilder();
        for (Element prop : children(action, "prop")) {
            for (Element p : children(prop, null)) {
                String key = "{" + p.getNamespaceURI() + "}" + p.getLocalName();
                if (action.getLocalName().equals("set")) r.props.put(key, escape(p.getTextContent().trim()));
                else r.props.remove(key);
                done.append(empty(p));
            }
        }
        return done.toString();
    }

    private void report(HttpExchange x, String path, Element query) throws IOException {
        List<Comp> events = new ArrayList<Comp>();
        List<String> paths = new ArrayList<String>();
        for (Map.Entry<String, Resource> e : store.entrySet()) {
            if (!e.getValue().calendar && e.getKey().startsWith(path)) {
                events.add(parse(e.getValue().ics));
                paths.add(e.getKey());
            }
        }
        if (query.getLocalName().equals("free-busy-query")) {
            Element range = children(query, "time-range").get(0);
            Instant start = time(range.getAttribute("start")), end = time(range.getAttribute("end"));
            StringBuilder ics = new StringBuilder("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//standin//CalDavServer//EN\r\nBEGIN:VFREEBUSY\r\n");
            ics.append("DTSTART:" + range.getAttribute("start") + "\r\n" + (end == null ? "" : "DTEND:" + range.getAttribute("end") + "\r\n"));
            for (Comp cal : events) {
                for (Comp c : cal.comps) {
                    Instant[] span = span(c);
                    if (!c.name.equals("VEVENT") || span == null || "TRANSPARENT".equals(c.get("TRANSP")) || "CANCELLED".equals(c.get("STATUS"))) continue;
                    if (!overlaps(span, start, end)) continue;
                    Instant s = span[0].isBefore(start) ? start : span[0], f = end != null && span[1].isAfter(end) ? end : span[1];
                    String type = "TENTATIVE".equals(c.get("STATUS")) ? "BUSY-TENTATIVE" : "BUSY";
                    ics.append("FREEBUSY;FBTYPE=" + type + ":" + format(s) + "/" + format(f) + "\r\n");
                }
            }
            reply(x, 200, "text/calendar; charset=utf-8", ics.append("END:VFREEBUSY\r\nEND:VCALENDAR\r\n").toString());
            return;
        }
        // calendar-multiget, which RFC 4791 requires of servers, gets 403 here, as does every
        // report but free-busy-query and calendar-query.
        if (!query.getLocalName().equals("calendar-query")) {
            reply(x, 403, null, "");
            return;
        }
        boolean data = false;
        // The children of calendar-data (comp, prop, expand, limit-recurrence-set) are not read,
        // so the stored text is sent whole.
        for (Element prop : children(query, "prop")) data |= !children(prop, "calendar-data").isEmpty();
        StringBuilder responses = new StringBuilder();
        for (int i = 0; i < events.size(); i++) {
            boolean match = true;
            for (Element filter : children(query, "filter")) {
                for (Element cf : children(filter, "comp-filter")) match &= matches(cf, events.get(i));
            }
            if (!match) continue;
            Resource r = store.get(paths.get(i));
            String props = element("{" + DAV + "}getetag", r.props.get("{" + DAV + "}getetag"));
            if (data) props += element("{" + CALDAV + "}calendar-data", escape(r.ics));
            responses.append(response(paths.get(i), props, ""));
        }
        reply(x, 207, "text/xml; charset=utf-8", multistatus(responses.toString()));
    }

    /** Whether the component matches a comp-filter: its name, time-range, prop-filters and nested comp-filters. */
    private static boolean matches(Element filter, Comp c) {
        if (!filter.getAttribute("name").equalsIgnoreCase(c.name)) return false;
        for (Element range : children(filter, "time-range")) {
            Instant[] span = c.name.equals("VALARM") ? alarmSpan(c) : span(c);
            if (span == null || !overlaps(span, time(range.getAttribute("start")), time(range.getAttribute("end")))) return false;
        }
        for (Element pf : children(filter, "prop-filter")) {
            // param-filter elements are not evaluated.
            String value = c.get(pf.getAttribute("name").toUpperCase());
            boolean undefined = !children(pf, "is-not-defined").isEmpty();
            if (undefined != (value == null)) return false;
            for (Element tm : children(pf, "text-match")) {
                // The collation attribute is ignored: matching is always case-insensitive, so
                // i;octet is treated like the default i;ascii-casemap.
                boolean contains = value.toLowerCase().contains(tm.getTextContent().trim().toLowerCase());
                if (contains == "yes".equals(tm.getAttribute("negate-condition"))) return false;
            }
        }
        for (Element sub : children(filter, "comp-filter")) {
            boolean any = false;
            for (Comp child : c.comps) any |= matches(sub, child);
            if (any == !children(sub, "is-not-defined").isEmpty()) return false;
        }
        return true;
    }

    private static boolean overlaps(Instant[] span, Instant start, Instant end) {
        return (end == null || span[0].isBefore(end)) && (start == null || span[1].isAfter(start) || span[0].equals(span[1]) && !span[0].isBefore(start));
    }

    /** Start and end of an event or to-do: DTEND, DTSTART + DURATION, DUE, or a day for a date. */
    private static Instant[] span(Comp c) {
        Instant start = time(c.get("DTSTART")), end = time(c.get(c.get("DUE") != null ? "DUE" : "DTEND"));
        if (start == null) return end == null ? null : new Instant[] {end, end};
        if (end == null) end = c.get("DURATION") != null ? start.plus(duration(c.get("DURATION"))) : c.get("DTSTART").trim().length() == 8 ? start.plus(Duration.ofDays(1)) : start;
        return new Instant[] {start, end};
    }

    /** The time an alarm goes off: its TRIGGER as a date-time, or as a duration from its component's start (or end). */
    private static Instant[] alarmSpan(Comp alarm) {
        String trigger = alarm.get("TRIGGER");
        Instant[] owner = span(alarm.parent);
        if (trigger == null) return null;
        Instant at = alarm.params("TRIGGER").contains("DATE-TIME") ? time(trigger)
            : owner == null ? null : owner[alarm.params("TRIGGER").contains("RELATED=END") ? 1 : 0].plus(duration(trigger));
        return at == null ? null : new Instant[] {at, at};
    }

    private static Duration duration(String v) {
        java.util.regex.Matcher weeks = java.util.regex.Pattern.compile("(\\d+)W").matcher(v.trim());
        return Duration.parse(weeks.find() ? weeks.replaceFirst(Integer.parseInt(weeks.group(1)) * 7 + "D") : v.trim());
    }

    /** An iCalendar date or date-time; a time with no Z (floating or with a TZID) is read as UTC. */
    private static Instant time(String v) {
        if (v == null || v.trim().isEmpty()) return null;
        v = v.trim().replace("Z", "");
        return LocalDateTime.parse(v.length() == 8 ? v + "T000000" : v, ICAL_TIME).toInstant(ZoneOffset.UTC);
    }

    private static String format(Instant t) { return ICAL_TIME.format(t.atOffset(ZoneOffset.UTC)) + "Z"; }

    /** Parses iCalendar text (lines unfolded) and gives its VCALENDAR. */
    private static Comp parse(String ics) {
        Comp top = new Comp("", null), cur = top;
        for (String line : ics.replace("\r\n", "\n").replace("\n ", "").replace("\n\t", "").split("\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String[] np = line.substring(0, colon).split(";", 2);
            String name = np[0].trim().toUpperCase(), value = line.substring(colon + 1);
            if (name.equals("BEGIN")) cur.comps.add(cur = new Comp(value.trim().toUpperCase(), cur));
            else if (name.equals("END")) cur = cur.parent == null ? cur : cur.parent;
            else cur.props.add(new String[] {name, np.length > 1 ? np[1] : "", value});
        }
        return top.comps.isEmpty() ? top : top.comps.get(0);
    }

    private static Element xml(String text) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    /** The child elements with the local name, or all of them when name is null. */
    private static List<Element> children(Element e, String name) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) list.add((Element) n);
        }
        return list;
    }

    private static String escape(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    /** A prop element from its "{namespace}name" key and its XML content. */
    private static String element(String key, String content) {
        String ns = key.substring(1, key.indexOf('}')), name = key.substring(key.indexOf('}') + 1);
        String tag = ns.equals(DAV) ? "D:" + name : ns.equals(CALDAV) ? "C:" + name : "X:" + name + " xmlns:X=\"" + ns + "\"";
        return "<" + tag + ">" + content + "</" + tag.split(" ")[0] + ">";
    }

    private static String empty(Element p) { return element("{" + p.getNamespaceURI() + "}" + p.getLocalName(), ""); }

    private static String response(String href, String found, String missing) {
        return "<D:response><D:href>" + escape(href) + "</D:href>"
            + (found.isEmpty() && !missing.isEmpty() ? "" : "<D:propstat><D:prop>" + found + "</D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat>")
            + (missing.isEmpty() ? "" : "<D:propstat><D:prop>" + missing + "</D:prop><D:status>HTTP/1.1 404 Not Found</D:status></D:propstat>")
            + "</D:response>\n";
    }

    private static String multistatus(String responses) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<D:multistatus xmlns:D=\"" + DAV + "\" xmlns:C=\"" + CALDAV + "\">\n" + responses + "</D:multistatus>\n";
    }

    private static void reply(HttpExchange x, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (type != null) x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) x.getResponseBody().write(bytes);
        x.close();
    }
}
