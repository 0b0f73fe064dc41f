package LanriLor;

/** A signature algorithm as CryptoProviderBase hands it out. */
public interface SignatureEngine
{
    void setKeyParameters(KeyData key) throws CryptoException;

    byte[] signMessage(byte[] data) throws CryptoException;

    boolean verifyMessage(byte[] data, byte[] signature) throws CryptoException;
}
