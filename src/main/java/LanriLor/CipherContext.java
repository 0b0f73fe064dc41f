/*
 * Wraps the JDK's raw block function for one key so the inherited mode engine can chain, pad and
 * feed back blocks around it. The base class holds the IV, the sizes and the mode, and this class
 * only supplies the single-block step.
 */
package LanriLor;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** A transform of a CipherAlgorithm: the JDK's block function in the mode engine. */
class CipherContext extends BlockCipherBase
{
    private final Cipher encryptor, decryptor;

    CipherContext(CipherAlgorithm algorithm, byte[] key, byte[] iv, boolean decrypt) throws CryptoException
    {
        // The block size is given in bits, so 128 becomes 16 bytes; the feedback size is one whole
        // block.
        super(iv, algorithm.blockSize / 8, algorithm.blockSize / 8, algorithm.mode, algorithm.padding);
        decrypting = decrypt;
        try {
            encryptor = Cipher.getInstance(algorithm.name + "/ECB/NoPadding");
            decryptor = Cipher.getInstance(algorithm.name + "/ECB/NoPadding");
            encryptor.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, algorithm.name));
            decryptor.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, algorithm.name));
        } catch (Exception e) {
            throw new CryptoException("Invalid key for " + algorithm.name + ": " + e.getMessage());
        }
    }

    /**
     * Transforms the block held in iv in place. Cipher modes 3 and 4 use the encrypting function
     * even when decrypting.
     */
    @Override
    protected void processBlocks() throws Exception
    {
        (decrypting && cipherMode != 3 && cipherMode != 4 ? decryptor : encryptor).update(iv, 0, blockSize, iv, 0);
    }

    int process(byte[] input, int inOffset, int len, byte[] output, int outOffset) throws Exception
    {
        return processBytes(input, inOffset, len, output, outOffset);
    }
}
