package LanriLor;

/** DES-EDE encryption of one block with three expanded keys. */
class TripleDesCore
{
    static void processBlock(byte[] block, int[] key1, int[] key2, int[] key3)
    {
        BlockCipherCore.run(key1, true, block);
        BlockCipherCore.run(key2, false, block);
        BlockCipherCore.run(key3, true, block);
    }
}
