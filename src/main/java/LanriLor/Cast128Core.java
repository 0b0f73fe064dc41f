package LanriLor;

import org.bouncycastle.crypto.engines.CAST5Engine;

/**
 * CAST-128 (RFC 2144) encryption: the 16 masking and 16 rotation subkeys and the round count
 * come from Bouncy Castle's key schedule, the rounds run here on its round functions f1 to f3.
 */
class Cast128Core extends CAST5Engine
{
    private static final Cast128Core F = new Cast128Core();

    /** Returns the round count: 12 for keys of 80 bits or less, else 16. */
    static int expandKey(byte[] key, int[] masking, byte[] rotation)
    {
        Cast128Core e = new Cast128Core();
        e.setKey(key);
        for (int i = 0; i < 16; i++) {
            masking[i] = e._Km[i + 1];
            rotation[i] = (byte)e._Kr[i + 1];
        }
        return key.length <= 10 ? 12 : 16;
    }

    static void cryptBlocks(byte[] block, int[] masking, byte[] rotation, int rounds)
    {
        int l = F.BytesTo32bits(block, 0), r = F.BytesTo32bits(block, 4);
        for (int i = 0; i < rounds; i++) {
            int t = l;
            l = r;
            r = t ^ (i % 3 == 0 ? F.F1(r, masking[i], rotation[i]) : i % 3 == 1 ? F.F2(r, masking[i], rotation[i]) : F.F3(r, masking[i], rotation[i]));
        }
        F.Bits32ToBytes(r, block, 0);
        F.Bits32ToBytes(l, block, 4);
    }
}
