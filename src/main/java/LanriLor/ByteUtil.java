package LanriLor;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Byte array helpers of the key and data holders, the facades, the ASN.1 reader and the memory access classes. */
public class ByteUtil {
    public static byte[] copy(byte[] b) { return b == null ? null : b.clone(); }

    /** A copy of length bytes of b from offset. */
    public static byte[] copyRange(byte[] b, int offset, int length) { return Arrays.copyOfRange(b, offset, offset + length); }

    public static byte[] encode(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    /** Writes the low length bytes of value into data at offset, least significant byte first. */
    public static void writeLong(long value, byte[] data, int offset, int length) {
        for (int i = 0; i < length; i++) data[offset + i] = (byte)(value >>> (8 * i));
    }

    /** Reads length bytes of data at offset, least significant byte first. */
    public static long readLong(byte[] data, int offset, int length) {
        long v = 0;
        for (int i = length - 1; i >= 0; i--) v = (v << 8) | (data[offset + i] & 0xff);
        return v;
    }
}
