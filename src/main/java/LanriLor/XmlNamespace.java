package LanriLor;

/** A namespace binding of the XML bodies that WebDavClient writes: its URI and its prefix. */
public class XmlNamespace {
    private final String uri;
    private final String prefix;

    public XmlNamespace(String uri, String prefix) {
        this.uri = uri;
        this.prefix = prefix;
    }

    public String getUri() { return uri; }

    public String getPrefix() { return prefix; }
}
