package LanriLor;

/**
 * DES-EDE for the decryptor DesCipher, which runs processInverse where the forward cipher is
 * needed (OFB, CFB) and processForward elsewhere: processForward decrypts.
 */
class TripleDes
{
    static void processForward(byte[] block, int[] key1, int[] key2, int[] key3)
    {
        BlockCipherCore.run(key3, false, block);
        BlockCipherCore.run(key2, true, block);
        BlockCipherCore.run(key1, false, block);
    }

    static void processInverse(byte[] block, int[] key1, int[] key2, int[] key3)
    {
        TripleDesCore.processBlock(block, key1, key2, key3);
    }
}
