package LanriLor;

/** The decrypting mode engine under the name the XTEA decryptor uses. */
abstract class BlockCipherFilter extends CipherStream
{
    protected BlockCipherFilter(byte[] iv, int blockSize, int feedbackSize, int cipherMode, int padding)
    {
        super(iv, blockSize, feedbackSize, cipherMode, padding);
    }
}
