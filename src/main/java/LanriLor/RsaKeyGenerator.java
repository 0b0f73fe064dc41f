/*
 * Produces RSA key material through the JDK's KeyPairGenerator. initialize sets the modulus size,
 * and each generateKey call makes a fresh pair and copies its numbers into an RsaKey as unsigned
 * bytes. When only the public half is asked for, the private fields stay null.
 */
package LanriLor;

import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;

/** Makes RSA keys with the JDK. */
public class RsaKeyGenerator implements KeyGeneratorAlgorithm
{
    /**
     * Modulus size in bits, used when initialize is never called.
     */
    private int bits = 1024;

    @Override
    public void initialize(int bits)
    {
        this.bits = bits;
    }

    /** A new key; with withPrivate false only its public numbers. */
    public RsaKey generateKey(boolean withPrivate) throws CryptoException
    {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(bits);
            // The CRT form of the private key is needed for the primes and their exponents; the
            // public numbers are read from this same key.
            RSAPrivateCrtKey k = (RSAPrivateCrtKey)kpg.generateKeyPair().getPrivate();
            RsaKey key = new RsaKey();
            key.modulus = CryptoUtil.toUnsignedBytes(k.getModulus());
            key.publicExponent = CryptoUtil.toUnsignedBytes(k.getPublicExponent());
            if (withPrivate) {
                key.privateExponent = CryptoUtil.toUnsignedBytes(k.getPrivateExponent());
                key.primeP = CryptoUtil.toUnsignedBytes(k.getPrimeP());
                key.primeQ = CryptoUtil.toUnsignedBytes(k.getPrimeQ());
                key.primeExponentP = CryptoUtil.toUnsignedBytes(k.getPrimeExponentP());
                key.primeExponentQ = CryptoUtil.toUnsignedBytes(k.getPrimeExponentQ());
                key.crtCoefficient = CryptoUtil.toUnsignedBytes(k.getCrtCoefficient());
            }
            return key;
        } catch (Exception e) {
            throw new CryptoException("Unable to generate RSA key: " + e.getMessage());
        }
    }
}
