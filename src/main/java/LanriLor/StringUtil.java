package LanriLor;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** String helpers of the operations, formatters and the SQL parser. Bytes are UTF-8 unless an encoding is named. */
public class StringUtil {

    public static boolean isEmpty(String s) { return s == null || s.length() == 0; }

    public static boolean isNullOrEmpty(String s) { return isEmpty(s); }

    /** "true" in any case gives true, an empty value gives the default, anything else false. */
    public static boolean toBoolean(String s, boolean defaultValue) {
        return isEmpty(s) ? defaultValue : s.trim().equalsIgnoreCase("true");
    }

    /** The number in s (spaces and leading zeros allowed), or defaultValue when s is not one. */
    public static int parseInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int parseInt(String s) { return parseInt(s, 0); }

    public static int toInt(String s) { return parseInt(s, 0); }

    public static String fromInt(int i) { return Integer.toString(i); }

    public static byte[] toBytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    public static String decode(byte[] b) { return decodeRange(b, 0, b.length); }

    public static String decodeWith(byte[] b, String encoding) { return decodeRangeWith(b, 0, b.length, encoding); }

    public static String decodeRange(byte[] b, int offset, int length) { return new String(b, offset, length, StandardCharsets.UTF_8); }

    public static String decodeRangeWith(byte[] b, int offset, int length, String encoding) {
        return new String(b, offset, length, Charset.forName(encoding));
    }

    /** Splits at each occurrence of the literal separator; empty items are kept. */
    public static String[] split(String s, String separator) {
        List<String> items = new ArrayList<String>();
        int start = 0, i;
        while ((i = s.indexOf(separator, start)) >= 0) {
            items.add(s.substring(start, i));
            start = i + separator.length();
        }
        items.add(s.substring(start));
        return items.toArray(new String[0]);
    }

    /** Splits at each separator; with trim, items are trimmed and empty ones left out. */
    public static String[] splitList(String s, boolean trim, char separator) {
        List<String> items = new ArrayList<String>();
        for (String item : split(s, String.valueOf(separator))) {
            if (trim) item = item.trim();
            if (!trim || item.length() > 0) items.add(item);
        }
        return items.toArray(new String[0]);
    }

    /** The text with &amp;, &lt;, &gt; and both quotes escaped, for an XML attribute value. */
    public static String escapeAttribute(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The name with every character other than a letter, digit or '_' replaced by '_'. */
    public static String toIdentifier(String s) { return s.replaceAll("[^A-Za-z0-9_]", "_"); }

    public static String urlEncode(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    public static String messageOf(Throwable t) { return t.getMessage(); }

    /** The class name (getName gives the name a formatter is called by). */
    public static String nameOf(Object o) { return o.getClass().getSimpleName(); }

    public static String getName(Object o) { return FormatterUtil.getFunctionName(o); }

    /** Reads a date (ToUtcFunction's value) in a .NET-style format, or a common one when none; see DateValue. */
    public static DateValue parseDate(String text, java.util.TimeZone zone, String format) {
        return DateValue.parse(text, format, zone.toZoneId());
    }

    /** Copies the attributes (arrays too) of one row to another; without overwrite the other's own stay. */
    public static void copyInputs(ResultRow from, ResultRow to, boolean overwrite) {
        AttributeMap source = ((AttributeRow)from).getAttributes(), target = ((AttributeRow)to).getAttributes();
        for (String name : source.findNames("*"))
            if (overwrite || !target.contains(name))
                target.putValues(name + (source.isArray(name) ? "#" : ""), source.getValues(name));
    }

    /** Writes (or appends) text to a file; a relative name is taken in the connection's Location folder. */
    public static void writeFile(OperationContext con, String text, String file, boolean append) throws DataException {
        java.io.File f = new java.io.File(file);
        if (!f.isAbsolute() && !isEmpty(ConnectionUtil.getLocation(con)))
            f = new java.io.File(ConnectionUtil.getLocation(con), file);
        try (java.io.Writer w = new java.io.OutputStreamWriter(new java.io.FileOutputStream(f, append), StandardCharsets.UTF_8)) {
            w.write(text);
        } catch (java.io.IOException e) {
            throw new DataException(file, "The file could not be written: " + e.getMessage());
        }
    }
}
