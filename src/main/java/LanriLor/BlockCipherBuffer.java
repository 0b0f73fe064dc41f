package LanriLor;

/** The encrypting mode engine under the name the 16-byte-block cipher uses. */
abstract class BlockCipherBuffer extends BlockCipherBase
{
    protected BlockCipherBuffer(byte[] iv, int blockSize, int feedbackSize, int cipherMode, int padding)
    {
        super(iv, blockSize, feedbackSize, cipherMode, padding);
    }
}
