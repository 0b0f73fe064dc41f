package LanriLor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The RFC-over-SOAP transport: posts one function call as an XML document to the RFC URL (user and
 * password as HTTP basic authentication, client and language as the sap-client and sap-language
 * parameters) and reads the answer. The body holds one element per import parameter, a structure as
 * an element of fields and a table as a list of item elements; the answer (FUNCTION.Response) holds
 * the export parameters and the tables the same way. A SOAP fault becomes a ConfigException with the
 * HTTP status as its code and the fault's exception name and text as its message.
 */
final class SoapRfcClient
{
    private static final String RFC_NS = "urn:sap-com:document:sap:rfc:functions";

    private SoapRfcClient() { }

    /**
     * Calls the function: request parameters and the tables that no export parameter owns are sent,
     * export parameters and all tables are filled from the answer. A transaction id is sent along
     * (sap-tid header) so that the system runs the call once per id.
     */
    static void call(ConnectionSettings config, int timeout, String tid, String function, Vector request,
        Vector response, Vector tables)
    {
        StringBuf xml = new StringBuf();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=")
           .append("\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body><rfc:").append(function)
           .append(" xmlns:rfc=\"").append(RFC_NS).append("\">");
        boolean[] exported = new boolean[tables.size()];
        for (Object o : response)
            if (((FunctionParam) o).tableIndex >= 0) exported[((FunctionParam) o).tableIndex] = true;
        for (Object o : request) {
            FunctionParam p = (FunctionParam) o;
            if (p.tableIndex >= 0) {
                exported[p.tableIndex] = true;
                DataTable t = (DataTable) tables.get(p.tableIndex);
                xml.append('<').append(p.getName()).append('>');
                if (t.getRowCount() > 0) appendFields(xml, t.getRow(0));
                xml.append("</").append(p.getName()).append('>');
            } else
                xml.append('<').append(p.getName()).append('>').appendEscaped(p.getValue()).append("</").append(p.getName()).append('>');
        }
        for (int i = 0; i < tables.size(); i++) {
            if (exported[i]) continue;
            DataTable t = (DataTable) tables.get(i);
            xml.append('<').append(t.getValue()).append('>');
            for (int r = 0; r < t.getRowCount(); r++) appendFields(xml.append("<item>"), t.getRow(r)).append("</item>");
            xml.append("</").append(t.getValue()).append('>');
        }
        xml.append("</rfc:").append(function).append("></SOAP-ENV:Body></SOAP-ENV:Envelope>");

        Element body = post(config, timeout, tid, xml.get());
        Element result = child(body, function + ".Response");
        if (result == null) throw new ConfigException(500, "No response for " + function + ".");
        for (Object o : response) {
            FunctionParam p = (FunctionParam) o;
            Element e = child(result, p.getName());
            if (e != null && p.tableIndex < 0) p.setValue(e.getTextContent());
        }
        for (Object o : tables) {
            DataTable t = (DataTable) o;
            Element e = child(result, t.getValue());
            if (e != null) readTable(e, t);
        }
    }

    private static StringBuf appendFields(StringBuf xml, DataRow row)
    {
        for (int k = 0; k < row.getFields().size(); k++) {
            ColumnEntry c = row.getField(k);
            xml.append('<').append(c.getName()).append('>').appendEscaped(c.getValue()).append("</").append(c.getName()).append('>');
        }
        return xml;
    }

    /** Fills the rows of t from a table element (items) or a structure element (one row). */
    private static void readTable(Element e, DataTable t)
    {
        boolean open = t.getColumnCount() == 0;
        t.setRowCount(0);
        if (t.getTableType() == 1) readRow(e, t.addRow(), t, open);
        else
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element) readRow((Element) n, t.addRow(), t, open);
    }

    private static void readRow(Element item, DataRow row, DataTable t, boolean open)
    {
        for (Node n = item.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
            int i = row.indexOf(name);
            if (i < 0 && open) {
                t.addColumn(name, 0, -1, 'C');
                i = row.indexOf(name);
            }
            if (i >= 0) row.getField(i).setValue(n.getTextContent());
        }
    }

    private static Element child(Element parent, String name)
    {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && name.equalsIgnoreCase(n.getLocalName() != null ? n.getLocalName() : n.getNodeName()))
                return (Element) n;
        return null;
    }

    /** Posts the envelope and returns the answer's SOAP body. */
    private static Element post(ConnectionSettings config, int timeout, String tid, String envelope)
    {
        StringBuf url = new StringBuf();
        url.append(config.get(ConnectionSettings.RFC_URL));
        String sep = url.contains("?") ? "&" : "?";
        if (config.get(ConnectionSettings.CLIENT).length() > 0) {
            url.append(sep).append("sap-client=").append(StringUtil.urlEncode(config.get(ConnectionSettings.CLIENT)));
            sep = "&";
        }
        if (config.get(ConnectionSettings.LANGUAGE).length() > 0)
            url.append(sep).append("sap-language=").append(StringUtil.urlEncode(config.get(ConnectionSettings.LANGUAGE)));
        int status;
        byte[] answer;
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url.get()).openConnection();
            http.setConnectTimeout(timeout * 1000);
            http.setReadTimeout(timeout * 1000);
            http.setDoOutput(true);
            http.setRequestMethod("POST");
            http.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            http.setRequestProperty("SOAPAction", RFC_NS);
            String logon = config.get(ConnectionSettings.USER) + ":" + config.get(ConnectionSettings.PASSWORD);
            http.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(logon.getBytes(StandardCharsets.UTF_8)));
            if (tid != null && tid.length() > 0) http.setRequestProperty("sap-tid", tid);
            try (OutputStream out = http.getOutputStream()) {
                out.write(envelope.getBytes(StandardCharsets.UTF_8));
            }
            status = http.getResponseCode();
            InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream();
            answer = in == null ? new byte[0] : readAll(in);
        } catch (IOException e) {
            throw new ConfigException(e, 805, "Unable to connect to SAP system: " + e.getMessage());
        }
        Element body;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element root = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(answer)).getDocumentElement();
            body = child(root, "Body");
        } catch (Exception e) {
            throw new ConfigException(e, status == 200 ? 500 : status, "Invalid answer from the SOAP interface (HTTP " + status + ").");
        }
        Element fault = body == null ? null : child(body, "Fault");
        if (fault != null || status != 200) {
            String text = fault == null ? "HTTP " + status : child(fault, "faultstring").getTextContent();
            Element detail = fault == null ? null : child(fault, "detail");
            Element ex = detail == null || !(detail.getFirstChild() instanceof Element) ? null : (Element) detail.getFirstChild();
            if (ex != null && child(ex, "Name") != null)
                text = child(ex, "Name").getTextContent() + (child(ex, "Message") != null ? ": " + child(ex, "Message").getTextContent() : "");
            throw new ConfigException(status == 200 ? 500 : status, text);
        }
        return body;
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        in.close();
        return b.toByteArray();
    }
}
