package LanriLor;

/** ByteUtil.copyRange under the name ArrayUtil2's callers use. */
public class ArrayUtil2 {
    public static byte[] copyRange(byte[] b, int offset, int length) { return ByteUtil.copyRange(b, offset, length); }
}
