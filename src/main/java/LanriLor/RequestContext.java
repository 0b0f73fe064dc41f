package LanriLor;

/** The attributes a hosting server shares between requests; null when there is no such host. */
public class RequestContext {
    public static ContextAttributes attributes;

    public static ContextAttributes getAttributes() { return attributes; }
}
