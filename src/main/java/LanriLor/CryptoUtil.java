package LanriLor;

import java.math.BigInteger;
import java.security.SecureRandom;

/** Random bytes, unsigned big-endian integers and key size checks of the crypto classes. */
public class CryptoUtil
{
    static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] randomBytes(int length)
    {
        byte[] b = new byte[length];
        RANDOM.nextBytes(b);
        return b;
    }

    /** The magnitude without the sign byte BigInteger adds. */
    public static byte[] toUnsignedBytes(BigInteger value)
    {
        byte[] b = value.toByteArray();
        return b.length > 1 && b[0] == 0 ? ByteUtil.copyRange(b, 1, b.length - 1) : b;
    }

    public static boolean isLegalKeySize(KeySizes[] sizes, int bits)
    {
        for (KeySizes s : sizes) {
            if (bits >= s.min && bits <= s.max && (s.skip == 0 ? bits == s.min || bits == s.max : (bits - s.min) % s.skip == 0)) return true;
        }
        return false;
    }

    public static void reportInvalidKeySize(KeySizes[] sizes) throws CryptoException
    {
        throw new CryptoException("Specified key is not a valid size for this algorithm.");
    }
}
