package LanriLor;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** Flattens XML by an XPath: the text of each node the path selects, joined by a separator. Holds no state. */
public class XPathFlattener {
    /** args: the XPath, then the separator (a comma when absent). */
    public String flatten(String xml, String[] args) throws DataException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            NodeList nodes = (NodeList)XPathFactory.newInstance().newXPath().evaluate(args[0], doc, XPathConstants.NODESET);
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < nodes.getLength(); i++)
                out.append(i > 0 ? (args.length > 1 ? args[1] : ",") : "").append(nodes.item(i).getTextContent());
            return out.toString();
        } catch (Exception e) {
            throw Messages.createException("FLATTENXML", "The XML could not be flattened: {0}", new Object[] { e.getMessage() });
        }
    }
}
