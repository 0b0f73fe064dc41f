package LanriLor;

import java.math.BigInteger;

/**
 * A DSA key read from a key file or KeyData: p, q, g, the public y, the private x and one more
 * number. The password the key was read with is kept with it.
 */
public class BaseKey
{
    public BigInteger p, q, g, y, x, extra;
    protected String password;

    protected void applyPassword(String password)
    {
        this.password = password;
    }

    /** The numbers as KeyData, for DsaSigner. */
    public KeyData toKeyData()
    {
        KeyData kd = new KeyData();
        kd.p = bytes(p);
        kd.q = bytes(q);
        kd.g = bytes(g);
        kd.y = bytes(y);
        kd.x = bytes(x);
        return kd;
    }

    private static byte[] bytes(BigInteger v)
    {
        return v == null ? null : CryptoUtil.toUnsignedBytes(v);
    }
}
