package LanriLor;

import java.io.StringReader;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.TreeMap;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML document such as an OData $metadata document into an XPathNode tree. select moves
 * to the node an absolute path names ("/Edmx/DataServices/Schema/EntityType[2]"; element names
 * without their prefix, matched regardless of case); getAttribute reads that node's attributes.
 */
public class MetadataReader {
    private final XPathNode root;
    private final Map<XPathNode, Map<String, String>> attributes = new IdentityHashMap<XPathNode, Map<String, String>>();
    private XPathNode current;
    private String path = "";

    public MetadataReader(String xml) throws Exception {
        final Stack<XPathNode> open = new Stack<XPathNode>();
        final XPathNode[] top = new XPathNode[1];
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
            public void startElement(String uri, String localName, String qName, Attributes attrs) {
                XPathNode node = new XPathNode(null, qName.substring(qName.indexOf(':') + 1), 1);
                Map<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                for (int i = 0; i < attrs.getLength(); i++) {
                    String name = attrs.getQName(i);
                    values.put(name.substring(name.indexOf(':') + 1), attrs.getValue(i));
                }
                attributes.put(node, values);
                if (open.isEmpty()) top[0] = node;
                else open.peek().appendChild(node);
                open.push(node);
            }

            public void endElement(String uri, String localName, String qName) { open.pop(); }

            public void characters(char[] ch, int start, int length) { open.peek().valueBuffer.append(ch, start, length); }
        });
        root = current = top[0];
    }

    public String getPath() { return path; }

    public void setPath(String path) { select(path); }

    /** Moves to the node the path names; returns false, and stays, when there is none. */
    public boolean select(String path) {
        XPathNode node = root.select(new StringTokenizer(path, "/"), true);
        if (node == null) return false;
        current = node;
        this.path = path;
        return true;
    }

    /** The attribute of the current node, or "" when it has none of that name. */
    public String getAttribute(String name) {
        String value = attributes.get(current).get(name);
        return value == null ? "" : value;
    }
}
