/*
 * Links this package's key structures to the JDK. RSA keys held as unsigned big-endian byte arrays
 * become KeyFactory keys for Cipher and Signature, while DSA signing and verifying are passed to
 * DsaSigner. Any JDK failure in the RSA paths is rethrown as a CryptoException that carries the
 * underlying message.
 */
package LanriLor;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import javax.crypto.Cipher;

/**
 * The public-key operations of the TLS key exchange: RSA (PKCS #1 v1.5 through the JDK; "MD5SHA1"
 * signs the 36-byte hash as it is) and DSA ("SHA1", through DsaSigner, raw r and s).
 */
public class CryptoUtils
{
    public static KeyGeneratorAlgorithm getKeyGenerator(String algorithm) throws CryptoException
    {
        // RSA in any letter case is the only name accepted, and any other name throws
        // AlgorithmException.
        if (!"RSA".equalsIgnoreCase(algorithm)) throw new AlgorithmException(202, "Unknown key generator: " + algorithm);
        return new RsaKeyGenerator();
    }

    public static void initKeyGenerator(KeyGeneratorAlgorithm generator, int bits)
    {
        generator.initialize(bits);
    }

    public static byte[] finishDigest(Digest digest)
    {
        // Reads the digest's hashValue field as it stands, with no final step run here.
        return digest.hashValue;
    }

    public static byte[] rsaEncrypt(RsaKey key, byte[] data) throws CryptoException
    {
        return rsaCrypt(key, data, true);
    }

    /** Encrypts with the public key, or decrypts with the private key. */
    public static byte[] rsaCrypt(RsaKey key, byte[] data, boolean encrypt) throws CryptoException
    {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // doFinal takes the whole input at once, so it must fit one block: with a 2048-bit key
            // and PKCS #1 v1.5 padding, at most 256 - 11 = 245 bytes can be encrypted.
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, encrypt ? publicKey(key) : privateKey(key));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new CryptoException("RSA operation failed: " + e.getMessage());
        }
    }

    public static byte[] sign(RsaKey key, byte[] hash, String algorithm) throws CryptoException
    {
        try {
            // NONEwithRSA pads the given bytes with PKCS #1 v1.5 type 1 padding, without hashing
            // them or adding a DigestInfo, which lets the 36-byte MD5 and SHA-1 concatenation be
            // signed directly.
            Signature s = Signature.getInstance("NONEwithRSA");
            s.initSign(privateKey(key));
            s.update(hash);
            return s.sign();
        } catch (Exception e) {
            throw new CryptoException("RSA signature failed: " + e.getMessage());
        }
    }

    public static boolean verify(RsaKey key, byte[] signature, byte[] hash, String algorithm) throws CryptoException
    {
        try {
            Signature s = Signature.getInstance("NONEwithRSA");
            s.initVerify(publicKey(key));
            s.update(hash);
            return s.verify(signature);
        } catch (Exception e) {
            throw new CryptoException("RSA signature failed: " + e.getMessage());
        }
    }

    public static byte[] sign(DsaKey key, byte[] hash, String algorithm) throws CryptoException
    {
        // A new signer per call means no key state carries over from one signature to the next.
        DsaSigner signer = new DsaSigner();
        signer.setKeyParameters(key);
        return signer.sign(hash);
    }

    public static boolean verify(DsaKey key, byte[] signature, byte[] hash, String algorithm) throws CryptoException
    {
        DsaSigner signer = new DsaSigner();
        signer.setKeyParameters(key);
        return signer.verifyHash(hash, signature);
    }

    private static PublicKey publicKey(RsaKey key) throws Exception
    {
        // BigInteger(1, bytes) reads the arrays as positive, so a leading byte of 0x80 or more
        // does not make the modulus negative.
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(new BigInteger(1, key.modulus), new BigInteger(1, key.publicExponent)));
    }

    private static PrivateKey privateKey(RsaKey key) throws Exception
    {
        KeyFactory kf = KeyFactory.getInstance("RSA");
        // Without primeP only the modulus and private exponent are used; with it, all five CRT
        // values are read, and a null one makes BigInteger throw.
        if (key.primeP == null) return kf.generatePrivate(new RSAPrivateKeySpec(new BigInteger(1, key.modulus), new BigInteger(1, key.privateExponent)));
        return kf.generatePrivate(new RSAPrivateCrtKeySpec(new BigInteger(1, key.modulus), new BigInteger(1, key.publicExponent),
            new BigInteger(1, key.privateExponent), new BigInteger(1, key.primeP), new BigInteger(1, key.primeQ),
            new BigInteger(1, key.primeExponentP), new BigInteger(1, key.primeExponentQ), new BigInteger(1, key.crtCoefficient)));
    }
}
