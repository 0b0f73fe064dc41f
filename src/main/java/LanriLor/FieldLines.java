package LanriLor;

import java.util.Vector;

/** Splits HTTP header or iCalendar text into FieldLines, and finds one by name. */
public class FieldLines {

    /**
     * Adds one FieldLine per CRLF line of text to out: the name is what comes before the first ':',
     * the value what follows it without its leading blanks. A line that starts with a space or a
     * tab continues the line before and stays in its value as "\r\n" and the line, so "A:x\r\n y"
     * gives the value "x\r\n y". Lines with no ':' are left out.
     */
    public static void parse(Vector out, String text) {
        String[] lines = text.split("\r\n");
        String line = null;
        for (int i = 0; i <= lines.length; i++) {
            String next = i < lines.length ? lines[i] : "";
            if (line != null && next.length() > 0 && (next.charAt(0) == ' ' || next.charAt(0) == '\t')) {
                line += "\r\n" + next;
                continue;
            }
            int colon = line == null ? -1 : line.indexOf(':');
            if (colon > 0) {
                out.add(new FieldLine(line.substring(0, colon), line.substring(colon + 1).replaceFirst("^[ \t]+", "")));
            }
            line = next;
        }
    }

    /** The first line with the name, in any case, or null. */
    public static FieldLine find(Vector lines, String name) {
        for (Object line : lines) {
            if (((FieldLine) line).hasName(name)) return (FieldLine) line;
        }
        return null;
    }
}
