package LanriLor;

import java.util.Vector;

/**
 * One element of a parsed script: its qualified name, attributes, text, children and the
 * statement TagFactory built for it. ParseContext is the same node under the parser's name.
 */
public class ElementNode {
    /** The statement built for this node, null for literal markup and rsb:info children. */
    public Statement statement;
    /** The node's attributes, each an Attribute, in document order. */
    public Vector attributes = new Vector();
    /** The line the element starts on. */
    public int line;
    ParseContext parent;
    Vector children = new Vector();
    StringBuilder text = new StringBuilder();
    private String qualifiedName;

    public ElementNode(String qualifiedName, ParseContext parent, int line) {
        this.qualifiedName = qualifiedName;
        this.parent = parent;
        this.line = line;
    }

    /** The name with its prefix, e.g. "rsb:set". */
    public String getQualifiedName() { return qualifiedName; }

    /** The name without its prefix, e.g. "set". */
    public String getTagName() { return qualifiedName.substring(qualifiedName.indexOf(':') + 1); }

    public ParseContext getParent() { return parent; }

    /** The child nodes, each an ElementNode. */
    public Vector getChildren() { return children; }

    public String getText() { return text.toString(); }

    /** The value of an attribute compared ignoring case, or null. */
    public String getAttribute(String name) {
        for (int i = 0; i < attributes.size(); i++) {
            Attribute a = (Attribute)attributes.get(i);
            if (a.getName().equalsIgnoreCase(name))
                return a.getValue();
        }
        return null;
    }
}
