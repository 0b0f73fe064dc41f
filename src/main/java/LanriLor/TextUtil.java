/*
 * Thin wrappers for text checks, byte-to-text conversion and substrings, most of them passing
 * through StringUtil or String.
 */
package LanriLor;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Text helpers of the CalDAV client and the RFC operations; bytes are UTF-8 unless an encoding is named. */
public class TextUtil {

    public static boolean isNullOrEmpty(String s) { return StringUtil.isEmpty(s); }

    /**
     * Two nulls are equal; null against any string is not.
     */
    public static boolean equalsIgnoreCase(String a, String b) { return a == null ? b == null : a.equalsIgnoreCase(b); }

    public static byte[] toBytes(String s) { return StringUtil.toBytes(s); }

    /**
     * A null array gives the empty string, unlike decodeDefault, which needs a non-null array.
     */
    public static String toText(byte[] b) { return b == null ? "" : StringUtil.decode(b); }

    /**
     * An unknown encoding name makes Charset.forName throw.
     */
    public static String decode(byte[] b, String encoding) { return new String(b, Charset.forName(encoding)); }

    public static String decodeDefault(byte[] b) { return new String(b, StandardCharsets.UTF_8); }

    public static String substring(String s, int start, int end) { return s.substring(start, end); }

    public static String substringFrom(String s, int start) { return s.substring(start); }
}
