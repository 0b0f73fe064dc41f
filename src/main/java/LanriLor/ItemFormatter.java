package LanriLor;

/** A component that formats a whole item; ComponentRegistry lists its implementers. */
public interface ItemFormatter {
}
