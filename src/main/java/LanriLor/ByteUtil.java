package LanriLor;

/** Byte array copies for the key and data holders. */
public class ByteUtil {
    public static byte[] copy(byte[] b) { return b == null ? null : b.clone(); }

    public static byte[] subarray(byte[] b, int offset, int length) { return ByteUtil2.copyRange(b, offset, length); }
}
