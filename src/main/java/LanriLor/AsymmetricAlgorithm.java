package LanriLor;

/** The base of the asymmetric algorithms (DsaSigner, through DsaAlgorithm): key sizes. */
public abstract class AsymmetricAlgorithm implements SignatureAlgorithm
{
    protected KeySizes[] legalKeySizes;
    protected int keySize;

    public int getKeySize()
    {
        return keySize;
    }
}
