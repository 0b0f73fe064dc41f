package LanriLor;

import java.io.Reader;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A script node as the parser builds it. The parse is namespace-unaware, since scripts carry
 * unbound prefixes such as xs: and other:.
 */
public class ParseContext extends ElementNode {
    public ParseContext(String qualifiedName, ParseContext parent, int line) {
        super(qualifiedName, parent, line);
    }

    /**
     * Parses a script and builds the statement of every rsb: element, top-down. Literal markup
     * and the children of rsb:info are kept as nodes without statements.
     */
    public static ParseContext parse(Reader reader) throws DataException {
        final ParseContext[] root = new ParseContext[1];
        DefaultHandler handler = new DefaultHandler() {
            Locator locator;
            ParseContext current;

            public void setDocumentLocator(Locator locator) { this.locator = locator; }

            public void startElement(String uri, String localName, String qName, Attributes atts) {
                ParseContext node = new ParseContext(qName, current, locator == null ? 0 : locator.getLineNumber());
                for (int i = 0; i < atts.getLength(); i++)
                    node.attributes.add(new Attribute(atts.getQName(i), atts.getValue(i)));
                if (current == null)
                    root[0] = node;
                else
                    current.children.add(node);
                current = node;
            }

            public void endElement(String uri, String localName, String qName) { current = current.parent; }

            public void characters(char[] ch, int start, int length) {
                if (current != null)
                    current.text.append(ch, start, length);
            }
        };
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.newSAXParser().parse(new InputSource(reader), handler);
        } catch (SAXParseException e) {
            throw new DataException("rsb:parse", e.getMessage(), "line " + e.getLineNumber());
        } catch (Exception e) {
            throw new DataException("rsb:parse", e.getMessage());
        }
        try {
            build(root[0]);
        } catch (ElementException e) {
            throw new DataException(e.getCode(), e.getMessage(), e.getNode() == null ? null : "line " + e.getNode().line);
        }
        return root[0];
    }

    private static void build(ParseContext node) {
        if (!node.getQualifiedName().startsWith("rsb:"))
            return;
        TagFactory.createTag(node);
        for (int i = 0; i < node.children.size(); i++)
            build((ParseContext)node.children.get(i));
    }
}
