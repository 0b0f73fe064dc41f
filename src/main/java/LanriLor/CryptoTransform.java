package LanriLor;

/** An encryptor or decryptor: blocks as they come, then the final bytes with padding. */
public interface CryptoTransform
{
    int processBytes(byte[] input, int inOffset, int len, byte[] output, int outOffset) throws Exception;

    byte[] processFinal(byte[] input, int inOffset, int len) throws Exception;
}
