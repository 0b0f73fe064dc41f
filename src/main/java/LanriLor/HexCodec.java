package LanriLor;

/** Hex digits in byte arrays. */
public class HexCodec {
    /** The byte that the two hex digits at data[pos] and data[pos + 1] give. */
    public static byte decodeByte(byte[] data, int pos) {
        return (byte)((Character.digit(data[pos], 16) << 4) | Character.digit(data[pos + 1], 16));
    }
}
