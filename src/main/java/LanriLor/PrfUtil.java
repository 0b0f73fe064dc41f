/*
 * Static helpers over PseudoRandomFunction that cast it to Mac for keying, output size and
 * finishing, so any other implementation fails with ClassCastException.
 */
package LanriLor;

/** The PRF operations PBKDF2 calls; the PRFs are the HMACs. */
public class PrfUtil
{
    public static PseudoRandomFunction forAlgorithm(String name)
    {
        return new Mac(name, null);
    }

    public static int getOutputBits(PseudoRandomFunction prf)
    {
        return ((Mac)prf).getOutputBits();
    }

    public static void setKey(PseudoRandomFunction prf, byte[] key)
    {
        ((Mac)prf).setKey(key);
    }

    public static byte[] finish(PseudoRandomFunction prf)
    {
        return ((Mac)prf).finish();
    }
}
