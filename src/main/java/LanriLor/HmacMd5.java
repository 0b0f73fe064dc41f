/*
 * Builds the Mac base with the algorithm name HmacMD5 and the given key.
 */
package LanriLor;

public class HmacMd5 extends Mac
{
    public HmacMd5(byte[] key)
    {
        super("HmacMD5", key);
    }
}
