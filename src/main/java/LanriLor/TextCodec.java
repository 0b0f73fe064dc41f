package LanriLor;

/**
 * The codec IdocDocument applies to a segment's formatted data before it goes into SDATA. The
 * segment is already fixed-width text and the RFC transport encodes field values itself, so the
 * text is passed on as it is.
 */
public class TextCodec {
    public static String encode(String s) { return s == null ? "" : s; }
}
