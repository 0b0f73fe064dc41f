/*
 * Builds the Mac base with the algorithm name HmacSHA1 and the given key.
 */
package LanriLor;

public class HmacSha1 extends Mac
{
    public HmacSha1(byte[] key)
    {
        super("HmacSHA1", key);
    }
}
