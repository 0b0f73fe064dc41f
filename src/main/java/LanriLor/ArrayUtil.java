package LanriLor;

import java.nio.charset.StandardCharsets;

/** Text to and from UTF-8 bytes for the LDAP filter parser. */
public class ArrayUtil {
    public static byte[] toBytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    public static String toText(byte[] b, int offset, int length) { return new String(b, offset, length, StandardCharsets.UTF_8); }
}
