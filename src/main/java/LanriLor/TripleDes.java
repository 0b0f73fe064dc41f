package LanriLor;

/** DES-EDE on one block with three expanded keys, for the decryptor TripleDesDecryptor. */
class TripleDes
{
    static void decryptBlock(byte[] block, int[] key1, int[] key2, int[] key3)
    {
        BlockCipherCore.run(key3, false, block);
        BlockCipherCore.run(key2, true, block);
        BlockCipherCore.run(key1, false, block);
    }

    static void encryptBlock(byte[] block, int[] key1, int[] key2, int[] key3)
    {
        TripleDesCore.processBlock(block, key1, key2, key3);
    }
}
