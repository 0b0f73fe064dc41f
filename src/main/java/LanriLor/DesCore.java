package LanriLor;

/** DES with the round keys expandKey makes, for the decryptor DesDecryptor. */
class DesCore
{
    static void expandKey(byte[] key, int offset, int[] roundKeys)
    {
        DesKeySchedule.expand(key, offset, roundKeys);
    }

    static void decrypt(byte[] block, int[] roundKeys)
    {
        BlockCipherCore.run(roundKeys, false, block);
    }

    static void encrypt(byte[] block, int[] roundKeys)
    {
        BlockCipherCore.run(roundKeys, true, block);
    }
}
