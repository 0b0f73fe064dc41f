/*
 * Stand-in support (not part of the product): the RFC-over-SOAP document format shared by the
 * stand-in SAP system (SapSystem) and the stand-in Java Connector (com.sap.conn.jco). A call or
 * an answer is one element in the SOAP body (FUNCTION or FUNCTION.Response, namespace
 * urn:sap-com:document:sap:rfc:functions) holding one element per parameter: a text, a structure
 * (an element per field) or a table (item elements). Not started on its own.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Rfc
{
    public static final String NS = "urn:sap-com:document:sap:rfc:functions";

    private Rfc() { }

    /** A SOAP envelope whose body is the element name holding values: String, Map (structure) or List of Map (table). */
    public static String envelope(String name, Map<String, Object> values)
    {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>");
        b.append("<rfc:").append(name).append(" xmlns:rfc=\"").append(NS).append("\">");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            b.append('<').append(e.getKey()).append('>');
            Object v = e.getValue();
            if (v instanceof List) for (Object row : (List<?>) v) fields(b.append("<item>"), (Map<?, ?>) row).append("</item>");
            else if (v instanceof Map) fields(b, (Map<?, ?>) v);
            else b.append(escape(String.valueOf(v)));
            b.append("</").append(e.getKey()).append('>');
        }
        return b.append("</rfc:").append(name).append("></SOAP-ENV:Body></SOAP-ENV:Envelope>").toString();
    }

    /** A SOAP fault for an ABAP exception (or logon error) of the function. */
    public static String fault(String function, String name, String message)
    {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body><SOAP-ENV:Fault>"
            + "<faultcode>SOAP-ENV:Client</faultcode><faultstring>" + escape(name) + "</faultstring><detail><rfc:" + function + ".Exception xmlns:rfc=\"" + NS
            + "\"><Name>" + escape(name) + "</Name><Message>" + escape(message) + "</Message></rfc:" + function + ".Exception></detail></SOAP-ENV:Fault></SOAP-ENV:Body></SOAP-ENV:Envelope>";
    }

    private static StringBuilder fields(StringBuilder b, Map<?, ?> row)
    {
        for (Map.Entry<?, ?> f : row.entrySet())
            b.append('<').append(f.getKey()).append('>').append(escape(String.valueOf(f.getValue()))).append("</").append(f.getKey()).append('>');
        return b;
    }

    public static String escape(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The first element of the SOAP body of a document. */
    public static Element body(byte[] xml) throws Exception
    {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
        for (Element e : children(root))
            if ("Body".equals(e.getLocalName())) return children(e).isEmpty() ? null : children(e).get(0);
        return null;
    }

    public static List<Element> children(Element e)
    {
        List<Element> l = new ArrayList<Element>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) l.add((Element) n);
        return l;
    }

    public static String name(Element e)
    {
        return e.getLocalName() != null ? e.getLocalName() : e.getNodeName();
    }

    /** The elements of e by name. */
    public static Map<String, Element> values(Element e)
    {
        Map<String, Element> m = new LinkedHashMap<String, Element>();
        for (Element c : children(e)) m.put(name(c), c);
        return m;
    }

    /** A structure element's fields (empty for null). */
    public static Map<String, String> struct(Element e)
    {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (e != null) for (Element c : children(e)) m.put(name(c), c.getTextContent());
        return m;
    }

    /** A table element's rows (empty for null). */
    public static List<Map<String, String>> table(Element e)
    {
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        if (e != null) for (Element item : children(e)) l.add(struct(item));
        return l;
    }

    /** Posts an envelope with basic authentication; returns the HTTP status and the body element. */
    public static Object[] post(String url, String user, String password, String tid, String xml) throws Exception
    {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setDoOutput(true);
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        http.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
        if (tid != null) http.setRequestProperty("sap-tid", tid);
        try (OutputStream out = http.getOutputStream()) { out.write(xml.getBytes(StandardCharsets.UTF_8)); }
        int status = http.getResponseCode();
        try (InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream()) {
            return new Object[] {status, body(in.readAllBytes())};
        }
    }
}
