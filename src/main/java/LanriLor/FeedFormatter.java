package LanriLor;

/** A component that formats a whole feed; ComponentRegistry lists its implementers. */
public interface FeedFormatter {
}
