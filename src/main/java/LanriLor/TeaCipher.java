package LanriLor;

/** XTEA on one 8-byte block (big-endian words) with a given number of rounds; the key is loaded as XxteaCipher does. */
class TeaCipher extends XxteaCipher
{
    private static final int DELTA = 0x9e3779b9;

    static void expandKey(byte[] key, int[] k)
    {
        loadKey(key, k);
    }

    static void encryptBlock(byte[] b, int[] k, int rounds)
    {
        int v0 = word(b, 0), v1 = word(b, 4), sum = 0;
        for (int i = 0; i < rounds; i++) {
            v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + k[sum & 3]);
            sum += DELTA;
            v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + k[(sum >>> 11) & 3]);
        }
        put(b, v0, v1);
    }

    static void decryptBlock(byte[] b, int[] k, int rounds)
    {
        int v0 = word(b, 0), v1 = word(b, 4), sum = DELTA * rounds;
        for (int i = 0; i < rounds; i++) {
            v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + k[(sum >>> 11) & 3]);
            sum -= DELTA;
            v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + k[sum & 3]);
        }
        put(b, v0, v1);
    }

    private static int word(byte[] b, int o)
    {
        return (b[o] << 24) | ((b[o + 1] & 0xff) << 16) | ((b[o + 2] & 0xff) << 8) | (b[o + 3] & 0xff);
    }

    private static void put(byte[] b, int v0, int v1)
    {
        for (int i = 0; i < 4; i++) {
            b[i] = (byte)(v0 >>> (24 - 8 * i));
            b[4 + i] = (byte)(v1 >>> (24 - 8 * i));
        }
    }
}
