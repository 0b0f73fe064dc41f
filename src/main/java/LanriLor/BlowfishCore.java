package LanriLor;

import org.bouncycastle.crypto.engines.BlowfishEngine;

/** Blowfish; the P-array is the handle of the keyed engines (see BlockCipherCore). */
class BlowfishCore
{
    static void initKey(byte[] key, int[] p, int[] s0, int[] s1, int[] s2, int[] s3)
    {
        BlockCipherCore.keep(p, BlowfishEngine::new, key, 0, key.length);
    }

    static void encryptBlock(byte[] block, int[] p, int[] s0, int[] s1, int[] s2, int[] s3)
    {
        BlockCipherCore.run(p, true, block);
    }

    static void decryptBlock(byte[] block, int[] p, int[] s0, int[] s1, int[] s2, int[] s3)
    {
        BlockCipherCore.run(p, false, block);
    }
}
