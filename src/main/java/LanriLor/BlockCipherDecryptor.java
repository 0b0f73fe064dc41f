package LanriLor;

/** The decrypting side of the mode engine. */
abstract class BlockCipherDecryptor extends BlockCipherBase
{
    protected BlockCipherDecryptor(byte[] iv, int blockSize, int feedbackSize, int cipherMode, int padding)
    {
        super(iv, blockSize, feedbackSize, cipherMode, padding);
        decrypting = true;
    }
}
