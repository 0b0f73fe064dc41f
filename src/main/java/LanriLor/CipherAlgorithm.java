/*
 * Wraps a JDK block cipher chosen by name and takes its block size from the JDK. Encryptor and
 * decryptor are both CipherContext objects that differ only in the decrypt flag.
 */
package LanriLor;

import javax.crypto.Cipher;

/** A JDK block cipher by name (e.g. "aes") whose transforms run through the mode engine. */
class CipherAlgorithm extends SymmetricAlgorithm
{
    final String name;

    CipherAlgorithm(String name) throws CryptoException
    {
        this.name = name;
        try {
            // The JDK reports bytes, so AES's 16 gives a 128-bit block; an unknown name becomes a
            // CryptoException.
            blockSize = Cipher.getInstance(name + "/ECB/NoPadding").getBlockSize() * 8;
        } catch (Exception e) {
            throw new CryptoException("Unknown cipher: " + name);
        }
        feedbackSize = blockSize;
        // Keys may be 40 to 512 bits in 8-bit steps; the default of 128 bits yields a 16-byte
        // random key.
        legalKeySizes = new KeySizes[] { new KeySizes(40, 512, 8) };
        legalBlockSizes = new KeySizes[] { new KeySizes(blockSize, blockSize, 0) };
        keySize = 128;
    }

    @Override
    public void setDefaultKey()
    {
        setKey(CryptoUtil.randomBytes(keySize / 8));
    }

    @Override
    public void setDefaultIv()
    {
        setIv(CryptoUtil.randomBytes(blockSize / 8));
    }

    @Override
    public CipherTransform createEncryptor(byte[] key, byte[] iv)
    {
        return new CipherContext(this, key, iv, false);
    }

    @Override
    public CipherTransform createDecryptor(byte[] key, byte[] iv)
    {
        return new CipherContext(this, key, iv, true);
    }

    CipherContext createContext(byte[] key, byte[] iv)
    {
        return new CipherContext(this, key, iv, false);
    }
}
