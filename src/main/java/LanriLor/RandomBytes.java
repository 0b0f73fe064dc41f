/*
 * Hands generation of the requested number of bytes to CryptoUtil.randomBytes.
 */
package LanriLor;

public class RandomBytes
{
    public static byte[] generate(int length)
    {
        return CryptoUtil.randomBytes(length);
    }
}
