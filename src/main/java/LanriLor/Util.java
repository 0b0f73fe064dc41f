package LanriLor;

/** ByteUtil.copyRange under the name Util's callers use. */
public class Util {
    public static byte[] copyRange(byte[] b, int offset, int length) { return ByteUtil.copyRange(b, offset, length); }
}
