/*
 * Holds the key and IV of a block cipher and checks them against its sizes, while subclasses
 * supply the default key, the default IV and the transforms. The getters fill a missing key or IV
 * through setDefaultKey or setDefaultIv on first use, so the no-argument createEncryptor and
 * createDecryptor work without either being set.
 */
package LanriLor;

/** A symmetric algorithm: its legal sizes, mode and padding, key and IV, and its transforms. */
public abstract class SymmetricAlgorithm
{
    protected KeySizes[] legalKeySizes;
    protected KeySizes[] legalBlockSizes;
    protected int blockSize;
    protected int feedbackSize;
    protected int keySize;
    protected int mode = 1;
    protected int padding = 2;
    protected byte[] key;
    protected byte[] iv;

    public abstract void setDefaultKey() throws CipherException;

    public abstract void setDefaultIv() throws CipherException;

    public abstract CipherTransform createEncryptor(byte[] key, byte[] iv) throws CipherException;

    public abstract CipherTransform createDecryptor(byte[] key, byte[] iv) throws CipherException;

    public void setKey(byte[] value) throws CryptoException
    {
        if (value == null) throw new ArgumentNullException("key");
        // Sizes are checked in bits, so a 16-byte key is tested as 128.
        if (!CryptoUtil.isLegalKeySize(legalKeySizes, value.length * 8)) CryptoUtil.reportInvalidKeySize(legalKeySizes);
        // The key is stored and returned as copies, so later changes to a caller's array leave the
        // algorithm's key unchanged.
        key = value.clone();
        keySize = value.length * 8;
    }

    public byte[] getKey()
    {
        if (key == null) setDefaultKey();
        return key.clone();
    }

    public void setIv(byte[] value) throws CryptoException
    {
        if (value == null) throw new ArgumentNullException("iv");
        // The IV must be exactly one block: with blockSize 64, only an 8-byte array passes.
        if (value.length * 8 != blockSize) throw new CryptoException("Specified initialization vector (IV) does not match the block size for this algorithm.");
        iv = value.clone();
    }

    public byte[] getIv()
    {
        if (iv == null) setDefaultIv();
        return iv.clone();
    }

    public CipherTransform createEncryptor()
    {
        return createEncryptor(getKey(), getIv());
    }

    public CipherTransform createDecryptor()
    {
        return createDecryptor(getKey(), getIv());
    }
}
