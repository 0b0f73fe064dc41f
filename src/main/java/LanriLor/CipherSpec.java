package LanriLor;

/** SymmetricAlgorithm under the names RC4Algorithm uses (ivSize, cipherMode, paddingMode). */
public abstract class CipherSpec extends SymmetricAlgorithm
{
    protected int ivSize;
    protected int cipherMode;
    protected int paddingMode;

    public abstract void generateKey() throws CryptoException;

    public abstract void generateIV() throws CryptoException;

    @Override
    public abstract CipherOp createEncryptor(byte[] key, byte[] iv) throws CryptoException;

    @Override
    public abstract CipherOp createDecryptor(byte[] key, byte[] iv) throws CryptoException;

    @Override
    public void setDefaultKey()
    {
        generateKey();
    }

    @Override
    public void setDefaultIv()
    {
        generateIV();
    }

    public void setIV(byte[] value)
    {
        if (value == null) throw new ArgumentNullException("iv");
        iv = value.clone();
    }
}
