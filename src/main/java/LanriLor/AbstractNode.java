package LanriLor;

/** The base of the asymmetric algorithms (DsaSigner, through AbstractRecord): key sizes. */
public abstract class AbstractNode implements SignatureAlgorithm
{
    protected KeySizes[] legalKeySizes;
    protected int keySize;

    public int getKeySize()
    {
        return keySize;
    }
}
