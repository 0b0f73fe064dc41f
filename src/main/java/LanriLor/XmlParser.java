package LanriLor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small XML reader that builds a tree and moves a cursor over it by path. Paths are
 * "/name/name" from the document element ("/" is the document element itself); a step matches
 * an element's name without its prefix and in any case, "[n]" is the n-th child of any name
 * (from 1), and when several children match a step the first one under which the rest of the path
 * is found is taken. Entities and CDATA are decoded. In lenient mode attribute values may go
 * unquoted and hold spaces, as in the XML CalDav makes of iCalendar text: <ATTENDEE CN=John Doe
 * ROLE=CHAIR>. Text with no element reads as one element with no name. Errors are ExceptionUtil: 101 for text that is not XML, 102 for a path not there.
 */
public class XmlParser {
    private static final Pattern STRICT = Pattern.compile("([^\\s=]+)\\s*=\\s*(\"[^\"]*\"|'[^']*')");
    private static final Pattern LENIENT = Pattern.compile("([^\\s=]+)\\s*=\\s*(\"[^\"]*\"|'[^']*'|.*?)(?=\\s+[^\\s=]+\\s*=|\\s*$)");
    private static final Pattern ENTITY = Pattern.compile("&(lt|gt|amp|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);");

    private static class Node {
        final String name;
        final Node parent;
        final int start;
        int end;
        final Map<String, String> attributes = new LinkedHashMap<String, String>();
        final List<Node> children = new ArrayList<Node>();
        final StringBuilder text = new StringBuilder();

        Node(String name, Node parent, int start) {
            this.name = name;
            this.parent = parent;
            this.start = start;
        }
    }

    private boolean buildDom;
    private boolean lenient;
    private String xml = "";
    private Node root;
    private Node current;

    public XmlParser(Object listener, Object context) { }

    /** Only with a DOM built can paths be read. */
    public void setBuildDom(boolean buildDom) { this.buildDom = buildDom; }

    public void setLenient(boolean lenient) { this.lenient = lenient; }

    public void input(String text) {
        xml = text;
        Node top = null, open = null;
        int i = 0, n = text.length();
        while (i < n) {
            int lt = text.indexOf('<', i);
            if (lt < 0) lt = n;
            if (open != null) open.text.append(decode(text.substring(i, lt)));
            if (lt == n) break;
            if (text.startsWith("<![CDATA[", lt)) {
                i = end(text, "]]>", lt);
                if (open != null) open.text.append(text, lt + 9, i - 3);
                continue;
            }
            if (text.startsWith("<!--", lt)) {
                i = end(text, "-->", lt);
                continue;
            }
            int gt = lt;
            boolean quoted = false;
            while (++gt < n && (quoted || text.charAt(gt) != '>')) {
                if (text.charAt(gt) == '"') quoted = !quoted;
            }
            if (gt == n) throw new ExceptionUtil(101, "Unclosed tag at " + lt + ".");
            i = gt + 1;
            if (text.charAt(lt + 1) == '?' || text.charAt(lt + 1) == '!') continue;
            if (text.charAt(lt + 1) == '/') {
                String name = text.substring(lt + 2, gt).trim();
                Node match = open;
                while (match != null && !match.name.equals(name)) match = match.parent;
                if (match == null && !lenient) throw new ExceptionUtil(101, "Unexpected </" + name + ">.");
                for (; match != null && open != match.parent; open = open.parent) open.end = i;
                continue;
            }
            boolean empty = text.charAt(gt - 1) == '/';
            String tag = text.substring(lt + 1, empty ? gt - 1 : gt).trim();
            int space = tag.replaceAll("\\s", " ").indexOf(' ');
            Node node = new Node(space < 0 ? tag : tag.substring(0, space), open, lt);
            Matcher m = (lenient ? LENIENT : STRICT).matcher(space < 0 ? "" : tag.substring(space + 1).trim());
            while (m.find()) {
                String v = m.group(2);
                if (v.length() > 1 && (v.charAt(0) == '"' || v.charAt(0) == '\'')) v = v.substring(1, v.length() - 1);
                node.attributes.put(m.group(1), decode(v));
            }
            if (open != null) open.children.add(node);
            else if (top == null) top = node;
            else if (!lenient) throw new ExceptionUtil(101, "More than one document element.");
            node.end = i;
            if (!empty) open = node;
        }
        if (open != null && !lenient) throw new ExceptionUtil(101, "Unclosed element <" + open.name + ">.");
        for (; open != null; open = open.parent) open.end = n;
        root = !buildDom ? null : top != null ? top : new Node("", null, 0);
        current = root;
    }

    private static int end(String text, String marker, int from) {
        int e = text.indexOf(marker, from);
        if (e < 0) throw new ExceptionUtil(101, "Missing " + marker + ".");
        return e + marker.length();
    }

    private static String decode(String s) {
        return s.indexOf('&') < 0 ? s : ENTITY.matcher(s).replaceAll(m -> Matcher.quoteReplacement(entity(m.group(1))));
    }

    private static String entity(String e) {
        switch (e) {
            case "lt": return "<";
            case "gt": return ">";
            case "amp": return "&";
            case "quot": return "\"";
            case "apos": return "'";
            default: return new String(Character.toChars(e.charAt(1) == 'x' ? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1))));
        }
    }

    public void setXPath(String path) {
        Node node = find(path);
        if (node == null) throw new ExceptionUtil(102, "XPath not found: " + path);
        current = node;
    }

    public boolean hasXPath(String path) { return find(path) != null; }

    private Node find(String path) {
        String[] steps = path.replaceAll("^/+|/+$", "").split("/+");
        if (root == null || steps[0].isEmpty()) return root;
        return walk(Collections.singletonList(root), steps, 0);
    }

    private static Node walk(List<Node> nodes, String[] steps, int k) {
        String step = steps[k];
        if (step.startsWith("[")) {
            int i = StringUtil.parseInt(step.substring(1, step.length() - 1), 0) - 1;
            nodes = i >= 0 && i < nodes.size() ? Collections.singletonList(nodes.get(i)) : Collections.<Node>emptyList();
        }
        for (Node node : nodes) {
            if (!step.startsWith("[") && !node.name.substring(node.name.indexOf(':') + 1).equalsIgnoreCase(step)) continue;
            Node found = k == steps.length - 1 ? node : walk(node.children, steps, k + 1);
            if (found != null) return found;
        }
        return null;
    }

    private Node current() {
        if (current == null) throw new ExceptionUtil(102, "No XML document has been read.");
        return current;
    }

    /** The name of the element at the cursor, with its prefix. */
    public String getElementName() { return current().name; }

    public int getChildCount() { return current().children.size(); }

    /** The element's own text, trimmed. */
    public String getText() { return current().text.toString().trim(); }

    /** The attribute's value, or "" when the element has none of that name. */
    public String getAttribute(String name) {
        String value = current().attributes.get(name);
        return value == null ? "" : value;
    }

    /** The names of the element's attributes, in document order. */
    public String[] getAttributeNames() { return current().attributes.keySet().toArray(new String[0]); }

    /** The element's XML as it was read. */
    public String getSubtree() { return xml.substring(current().start, current().end); }
}
