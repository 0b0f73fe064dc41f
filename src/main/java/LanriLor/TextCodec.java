package LanriLor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Text helpers of the IDoc segments, mail tokens, key=value attributes and ASN.1 strings. Text is UTF-8. */
public class TextCodec {
    /**
     * The codec IdocDocument applies to a segment's formatted data before it goes into SDATA. The
     * segment is already fixed-width text and the RFC transport encodes field values itself, so the
     * text is passed on as it is.
     */
    public static String encode(String s) { return s == null ? "" : s; }

    /** Algorithm 6 gives the MD5 digest of the UTF-8 text, one char a byte; 8 gives the chars' low bytes as hex. */
    public static String encodeAlg(int alg, String s) {
        byte[] b = s.getBytes(alg == 6 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1);
        if (alg == 6) {
            try {
                return new String(MessageDigest.getInstance("MD5").digest(b), StandardCharsets.ISO_8859_1);
            } catch (Exception e) {
                throw new SqlException2(e);
            }
        }
        if (alg != 8) throw new SqlException2(202, "Unknown encoding algorithm " + alg + ".");
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    /** Names match regardless of case. */
    public static boolean namesMatch(String a, String b) { return a == null ? b == null : a.equalsIgnoreCase(b); }

    /** Hex digits (without 0x) as a number; 16 digits may set the sign bit. */
    public static long parseHex(String s) { return Long.parseUnsignedLong(s, 16); }

    public static String decodeBytes(byte[] b) { return decodeRange(b, 0, b.length); }

    public static String decodeRange(byte[] b, int offset, int length) { return new String(b, offset, length, StandardCharsets.UTF_8); }
}
