package LanriLor;

/**
 * DES for the decryptor SymmetricCipherMode, which calls decrypt where the forward cipher is
 * needed (OFB, CFB) and encrypt elsewhere: under these names encrypt runs DES decryption.
 */
class RoundKeyCipher
{
    static void expandKey(byte[] key, int offset, int[] roundKeys)
    {
        DesKeySchedule.expand(key, offset, roundKeys);
    }

    static void encrypt(byte[] block, int[] roundKeys)
    {
        BlockCipherCore.run(roundKeys, false, block);
    }

    static void decrypt(byte[] block, int[] roundKeys)
    {
        BlockCipherCore.run(roundKeys, true, block);
    }
}
