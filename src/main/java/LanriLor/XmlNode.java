package LanriLor;

/**
 * A cursor over a read XML document, as IdocDocument walks an IDoc schema: selectPath moves it to
 * the element a path names ("/schema/element", "[n]" the n-th child from 1), the other members
 * read that element.
 */
public interface XmlNode
{
    boolean hasPath(String path);
    void selectPath(String path);
    /** The element's name with its prefix. */
    String getNodeName();
    String getText();
    int getChildCount();
    /** The child element (from 0), named without its prefix. */
    XmlElement getChild(int index);
    int getAttributeCount();
    String getAttributeName(int index);
    String getAttributeValue(int index);
}
