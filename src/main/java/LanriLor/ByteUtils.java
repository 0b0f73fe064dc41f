package LanriLor;

import java.nio.charset.StandardCharsets;

/** The SSL 3 sender codes and TLS finished labels, and byte concatenation, for the key exchange. */
public class ByteUtils {
    public static final byte[] SSL3_CLIENT_SENDER = { 0x43, 0x4C, 0x4E, 0x54 };
    public static final byte[] SSL3_SERVER_SENDER = { 0x53, 0x52, 0x56, 0x52 };
    public static final byte[] TLS_CLIENT_FINISHED_LABEL = "client finished".getBytes(StandardCharsets.US_ASCII);
    public static final byte[] TLS_SERVER_FINISHED_LABEL = "server finished".getBytes(StandardCharsets.US_ASCII);

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
