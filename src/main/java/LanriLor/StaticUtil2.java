package LanriLor;

/** ByteUtil.copyRange under the name StaticUtil2's callers use. */
public class StaticUtil2 {
    public static byte[] copyRange(byte[] b, int offset, int length) { return ByteUtil.copyRange(b, offset, length); }
}
