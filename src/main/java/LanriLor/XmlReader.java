package LanriLor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * An XmlParser walked as an XmlNode: loads an XML file (in strict mode only well-formed XML) and
 * moves by path; "/[1]" is the document element. locateIdoc finds the IDOC element of an IDoc
 * schema (an XSD element named IDOC).
 */
public class XmlReader extends XmlParser implements XmlNode
{
    private String path = "/[1]";

    public XmlReader(Object listener, Object context)
    {
        super(listener, context);
        setBuildDom(true);
    }

    public void reset()
    {
        input("");
        path = "/[1]";
    }

    public void setStrict(boolean strict) { setLenient(!strict); }

    /** Reads the XML file name (UTF-8). */
    public void load(String name)
    {
        try {
            read(new String(Files.readAllBytes(Paths.get(name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new ConfigException(e, 841, "Cannot read the file " + name + ": " + e.getMessage());
        }
    }

    /** Reads the XML text; text that is not XML is a ConfigException (101). */
    public void read(String text)
    {
        try {
            input(text);
        } catch (ExceptionUtil e) {
            throw new ConfigException(e, e.getCode(), e.getMessage());
        }
        path = "/[1]";
    }

    public boolean hasPath(String path) { return hasXPath(path); }

    /** Moves to the element the path names; a path that is not there is a ConfigException (102). */
    public void selectPath(String path)
    {
        try {
            setXPath(path);
        } catch (ExceptionUtil e) {
            throw new ConfigException(e, e.getCode(), e.getMessage());
        }
        this.path = path;
    }

    public String getNodeName() { return getElementName(); }

    public XmlElement getChild(int index)
    {
        setXPath(path + "/[" + (index + 1) + "]");
        XmlElement child = new XmlElement();
        child.setName(getElementName().substring(getElementName().indexOf(':') + 1));
        setXPath(path);
        return child;
    }

    public int getAttributeCount() { return getAttributeNames().length; }
    public String getAttributeName(int index) { return getAttributeNames()[index]; }
    public String getAttributeValue(int index) { return getAttribute(getAttributeNames()[index]); }

    /** Sets xpath to the path of the schema's IDOC element, or clears it when there is none. */
    public void locateIdoc(StringBuf xpath)
    {
        String found = locate("/[1]");
        xpath.set(found == null ? "" : found);
    }

    private String locate(String at)
    {
        selectPath(at);
        if (getNodeName().substring(getNodeName().indexOf(':') + 1).equals("element") && getAttribute("name").equals("IDOC")) return at;
        for (int i = 1, n = getChildCount(); i <= n; i++) {
            String found = locate(at + "/[" + i + "]");
            if (found != null) return found;
        }
        return null;
    }
}
