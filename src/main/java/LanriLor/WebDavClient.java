package LanriLor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import javax.net.ssl.SSLSocketFactory;

/**
 * The HTTP and WebDAV client that CalDav builds on. Each request opens a socket (TLS for https)
 * and sends "METHOD path HTTP/1.1", so any method goes: MKCALENDAR, REPORT, PROPFIND... It reads
 * the status line, the headers and the body (by Content-Length, chunked, or to the end), follows
 * redirects when asked, and throws a ComponentException whose code is the HTTP status for a status
 * of 400 or more (700 when the server cannot be reached or answers no HTTP). Method codes:
 * 1 OPTIONS, 2 GET, 3 HEAD, 4 POST, 5 PUT, 6 DELETE, 7 TRACE; a method set by setHttpMethod takes
 * their place. The URL here is the request's own: subclasses may give getUrl/setUrl another
 * meaning.
 */
public class WebDavClient {
    private static final String[] METHODS = {"", "OPTIONS", "GET", "HEAD", "POST", "PUT", "DELETE", "TRACE"};

    /** The connection a request went over. */
    public static class Channel {
        private String remoteHost = "";

        /** The address of the server last connected to. */
        public String getRemoteHost(long handle) { return remoteHost; }
    }

    protected Channel[] sockets = {new Channel()};
    /** An object that takes the header and authorization events in the listener's place; none is set here. */
    protected Object delegate;
    protected Vector namespaces = new Vector();
    protected Vector responseHeaderList = new Vector();
    protected byte[] requestHeaderBytes = new byte[0];
    protected String requestBody = "";

    private final Vector headers = new Vector();
    private final Vector requestFields = new Vector();
    private String url;
    private String httpMethod;
    private String contentType;
    private String accept;
    private String statusLine;
    private String responseHeaders;
    private byte[] postData;
    private byte[] responseBody;
    private boolean followRedirects;
    private long timeout;
    private int authScheme;

    public WebDavClient(Object listener, Object context) {
        reset();
    }

    public void reset() {
        headers.clear();
        requestFields.clear();
        namespaces.clear();
        url = "";
        httpMethod = "";
        contentType = "";
        accept = "";
        postData = new byte[0];
        followRedirects = false;
        timeout = 60;
        authScheme = 0;
        clearResponse();
    }

    private void clearResponse() {
        statusLine = "";
        responseHeaders = "";
        responseBody = new byte[0];
        responseHeaderList.clear();
    }

    // Events: a subclass passes them on to its listener.

    protected void fireError(int code, String description) { }

    protected void fireDataIn(int id, long handle, byte[] data) { }

    protected void fireLog(String message, int level, String originator, String status) { }

    protected void fireConnectionStatus(int id, String message) { }

    protected void fireHeader(String field, String value) { }

    protected void fireServerAuthentication(String certificate, boolean[] accept) { }

    protected void fireAuthStatus(String scheme, int requestId, String message) { }

    protected void fireBytesSent(int count) { }

    protected void fireBytesReceived(int count) { }

    protected void fireAuthorization(String diff, String source, String url, String user, String password, boolean reauthorize) { }

    protected void fireStatusChange(int statusCode, String statusLine) { }

    /** Called once a record (a response, a component, a free/busy period) has been reported. */
    protected void completeEvent() { }

    // Settings

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    /** A method name sent in place of the one the request would use; "" for none. */
    public void setHttpMethod(String method) { httpMethod = method; }

    public void setContentType(String type) { contentType = type; }

    public void setAccept(String accept) { this.accept = accept; }

    public String getDefaultAccept() { return "*/*"; }

    public void setPostData(byte[] data) { postData = data; }

    public void setFollowRedirects(boolean follow) { followRedirects = follow; }

    /** Seconds to wait for the server; 0 waits without end. */
    public void setTimeout(long seconds) { timeout = seconds; }

    public int getAuthScheme() { return authScheme; }

    public void setAuthScheme(int scheme) { authScheme = scheme; }

    /** Drops the headers added by putHeader, the content type and the Accept header. */
    public void resetHeaders() {
        headers.clear();
        contentType = "";
        accept = "";
    }

    /** A header sent with every request until resetHeaders or reset. */
    public void putHeader(String name, String value) { headers.add(new FieldLine(name, value)); }

    /** A property that doPropFind asks for ("D:displayname") or that doPropPatch sets (an empty value removes it). */
    public void putRequestField(String name, String value) { requestFields.add(new FieldLine(name, value)); }

    public void addNamespace(String prefix, String uri) {
        for (int i = namespaces.size() - 1; i >= 0; i--) {
            if (((XmlNamespace) namespaces.get(i)).getPrefix().equals(prefix)) namespaces.remove(i);
        }
        namespaces.add(new XmlNamespace(uri, prefix));
    }

    /** The xmlns attributes of every namespace, each with a space before it. */
    public String getNamespaceDeclarations() {
        addDefaultNamespaces();
        StringBuilder sb = new StringBuilder();
        for (Object o : namespaces) {
            XmlNamespace ns = (XmlNamespace) o;
            sb.append(" xmlns" + (ns.getPrefix().length() > 0 ? ":" + ns.getPrefix() : "") + "=\"" + ns.getUri() + "\"");
        }
        return sb.toString();
    }

    protected void addDefaultNamespaces() {
        for (Object o : namespaces) {
            if (((XmlNamespace) o).getUri().equals("DAV:")) return;
        }
        namespaces.add(new XmlNamespace("DAV:", "D"));
    }

    /** The prefix, with its ':', bound to DAV:. */
    protected String getDavPrefix() {
        for (Object o : namespaces) {
            XmlNamespace ns = (XmlNamespace) o;
            if (ns.getUri().equals("DAV:")) return ns.getPrefix().length() > 0 ? ns.getPrefix() + ":" : "";
        }
        return "D:";
    }

    /** Handles a "Name" or "Name=Value" setting; the base knows none and answers "". */
    public String config(String setting) { return config(new ConfigEntry(setting)); }

    protected String config(ConfigEntry entry) { return ""; }

    // The response

    public String getStatusLine() { return statusLine; }

    /** The response's header lines, each ending in CRLF. */
    public String getResponseHeaders() { return responseHeaders; }

    public byte[] getResponseBody() { return responseBody; }

    // Requests

    protected void httpGet(String url) {
        this.url = url;
        send("GET", new byte[0]);
    }

    /** Sends the post data with the method of the code. */
    protected void sendRequest(int method) { send(method(method), postData); }

    /** Sends the method of the code with no body. */
    protected void sendRawRequest(int method) { send(method(method), new byte[0]); }

    /** Sends the body to the last request's URL, with the method set by setHttpMethod, or POST. */
    protected void sendCustomRequest(String body) { send(method(4), TextUtil.toBytes(body)); }

    protected void sendXmlRequest(String url, String method, String xml) {
        this.url = url;
        contentType = "text/xml; charset=\"utf-8\"";
        send(method, TextUtil.toBytes(xml));
    }

    /** PROPFIND of the properties given by putRequestField, or of all of them when none is given. */
    protected void doPropFind(String url) {
        String declarations = getNamespaceDeclarations(), d = getDavPrefix();
        TextBuilder sb = new TextBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<" + d + "propfind" + declarations + ">\r\n");
        if (requestFields.isEmpty()) sb.append("<" + d + "allprop/>\r\n");
        else {
            sb.append("<" + d + "prop>\r\n");
            for (Object field : requestFields) sb.append("<" + ((FieldLine) field).getName() + "/>\r\n");
            sb.append("</" + d + "prop>\r\n");
        }
        sb.append("</" + d + "propfind>\r\n");
        this.url = url;
        send("PROPFIND", TextUtil.toBytes(sb.getText()));
    }

    /** PROPPATCH that sets each property given by putRequestField, or removes it when its value is "". */
    protected void doPropPatch(String url) {
        String declarations = getNamespaceDeclarations(), d = getDavPrefix();
        TextBuilder sb = new TextBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<" + d + "propertyupdate" + declarations + ">\r\n");
        for (Object o : requestFields) {
            FieldLine field = (FieldLine) o;
            String action = field.getValue().length() > 0 ? "set" : "remove";
            sb.append("<" + d + action + "><" + d + "prop>");
            String name = field.getName(), value = StringUtil.escapeAttribute(field.getValue());
            sb.append(value.length() > 0 ? "<" + name + ">" + value + "</" + name + ">" : "<" + name + "/>");
            sb.append("</" + d + "prop></" + d + action + ">\r\n");
        }
        sb.append("</" + d + "propertyupdate>\r\n");
        this.url = url;
        send("PROPPATCH", TextUtil.toBytes(sb.getText()));
    }

    private String method(int code) { return httpMethod.length() > 0 ? httpMethod : METHODS[code]; }

    private void send(String method, byte[] body) {
        for (int hops = 0; ; hops++) {
            clearResponse();
            URI uri = URI.create(url);
            try {
                exchange(uri, method, body);
            } catch (IOException e) {
                throw new ComponentException(700, "System error: " + e.getMessage());
            }
            int code = statusCode();
            FieldLine location = FieldLines.find(responseHeaderList, "Location");
            if (followRedirects && location != null && hops < 10 && (code == 301 || code == 302 || code == 303 || code == 307 || code == 308)) {
                url = uri.resolve(location.getValue()).toString();
                if (code == 303) {
                    method = "GET";
                    body = new byte[0];
                }
                continue;
            }
            if (code >= 400) throw new ComponentException(code, statusLine);
            return;
        }
    }

    private int statusCode() {
        String[] parts = statusLine.split(" ");
        int code = parts.length > 1 && parts[0].startsWith("HTTP/") ? StringUtil.parseInt(parts[1], 0) : 0;
        if (code == 0) throw new ComponentException(700, "No HTTP response: " + statusLine);
        return code;
    }

    private void exchange(URI uri, String method, byte[] body) throws IOException {
        boolean tls = "https".equalsIgnoreCase(uri.getScheme());
        int port = uri.getPort() > 0 ? uri.getPort() : tls ? 443 : 80;
        String target = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        if (uri.getRawQuery() != null) target += "?" + uri.getRawQuery();
        TextBuilder head = new TextBuilder();
        head.append(method + " " + target + " HTTP/1.1\r\nHost: " + uri.getHost() + (uri.getPort() > 0 ? ":" + port : "") + "\r\n");
        if (accept.length() > 0) head.append("Accept: " + accept + "\r\n");
        if (contentType.length() > 0 && body.length > 0) head.append("Content-Type: " + contentType + "\r\n");
        if (body.length > 0 || !method.matches("GET|HEAD|OPTIONS|TRACE")) head.append("Content-Length: " + body.length + "\r\n");
        for (Object header : headers) head.append(((FieldLine) header).getName() + ": " + ((FieldLine) header).getValue() + "\r\n");
        head.append("Connection: close\r\n\r\n");
        requestHeaderBytes = TextUtil.toBytes(head.getText());
        requestBody = TextUtil.toText(body);
        fireLog(method + " " + uri, 1, "Request", "");
        try (Socket socket = tls ? SSLSocketFactory.getDefault().createSocket(uri.getHost(), port) : new Socket(uri.getHost(), port)) {
            socket.setSoTimeout((int) (timeout * 1000));
            sockets[0].remoteHost = socket.getInetAddress().getHostAddress();
            fireConnectionStatus(0, "Connected to " + uri.getHost() + ":" + port);
            OutputStream out = socket.getOutputStream();
            out.write(requestHeaderBytes);
            out.write(body);
            out.flush();
            fireBytesSent(requestHeaderBytes.length + body.length);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            do {
                statusLine = readLine(in);
                StringBuilder raw = new StringBuilder();
                for (String line; (line = readLine(in)).length() > 0; ) raw.append(line).append("\r\n");
                responseHeaders = raw.toString();
            } while (statusCode() / 100 == 1);
            fireLog(statusLine, 1, "Response", "");
            fireStatusChange(statusCode(), statusLine);
            FieldLines.parse(responseHeaderList, responseHeaders);
            for (Object header : responseHeaderList) fireHeader(((FieldLine) header).getName(), ((FieldLine) header).getValue());
            responseBody = readBody(in, method);
            fireBytesReceived(responseBody.length);
            if (responseBody.length > 0) fireDataIn(0, 0L, responseBody);
        }
        fireConnectionStatus(0, "Disconnected");
    }

    private byte[] readBody(InputStream in, String method) throws IOException {
        int code = statusCode();
        if (method.equals("HEAD") || code == 204 || code == 304) return new byte[0];
        FieldLine encoding = FieldLines.find(responseHeaderList, "Transfer-Encoding");
        FieldLine length = FieldLines.find(responseHeaderList, "Content-Length");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (encoding != null && encoding.getValue().toLowerCase().contains("chunked")) {
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) out.write(in.readNBytes(n));
            while (readLine(in).length() > 0) { }
        } else if (length != null) {
            out.write(in.readNBytes(StringUtil.parseInt(length.getValue(), 0)));
        } else {
            in.transferTo(out);
        }
        return out.toByteArray();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
            if (c != '\r') line.write(c);
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}
