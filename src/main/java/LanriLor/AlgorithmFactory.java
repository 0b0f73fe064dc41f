package LanriLor;

/**
 * A crypto provider: the algorithms by name. This base gives the built-in ones (the JDK's, Bouncy
 * Castle's and this library's); ReflectiveAlgorithmFactory takes four of them from a class named
 * at run time.
 */
abstract class AlgorithmFactory extends CryptoProvider
{
    public HashAlgorithm getHashAlgorithm(String algID) throws CryptoException
    {
        return "MD4".equalsIgnoreCase(algID) ? new Md4Digest() : new DefaultHash(algID);
    }

    public KeyedHashAlgorithm getKeyedHashAlgorithm(String algID) throws CryptoException
    {
        return new Mac(algID, null);
    }

    public RandomNumberGenerator getRandomNumberGenerator(String algID) throws CryptoException
    {
        return new RandomNumberGenerator();
    }

    public SymmetricAlgorithm getSymmetricAlgorithm(String algID) throws CryptoException
    {
        if ("RC2".equalsIgnoreCase(algID)) return new RC2Algorithm();
        if ("RC4".equalsIgnoreCase(algID)) return new RC4Algorithm();
        return new CipherAlgorithm(algID);
    }

    @Override
    public String getProviderName()
    {
        return getName();
    }

    @Override
    public HashAlgorithm getHash(String s)
    {
        return getHashAlgorithm(s);
    }

    @Override
    public DigestEngine getDigest(String algorithm)
    {
        return getHashAlgorithm(algorithm);
    }

    @Override
    public MacAlgorithm getMac(String s)
    {
        return new Mac(s, null);
    }

    @Override
    public KeyGeneratorAlgorithm getKeyGenerator(String s)
    {
        return CryptoUtils.getKeyGenerator(s);
    }

    @Override
    public SignatureAlgorithm getSignature(String s)
    {
        if (!"DSA".equalsIgnoreCase(s)) throw new AlgorithmException(202, "Unknown signature algorithm: " + s);
        return new DsaSigner();
    }

    @Override
    public SignatureEngine getSigner(String algorithm)
    {
        return getSignature(algorithm);
    }

    /** DSA: a public key from an X.509 SubjectPublicKeyInfo or a SEQUENCE of p, q, g, y. */
    @Override
    public KeyFactoryAlgorithm getKeyFactory(String s)
    {
        if (!"DSA".equalsIgnoreCase(s)) throw new AlgorithmException(202, "Unknown key factory: " + s);
        return DsaPublicKeyDecoder::new;
    }

    /** The bulk cipher of the TLS cipher suite whose number is given. */
    @Override
    public CipherEngine getCipher(String algorithm)
    {
        try {
            return CipherEngine.forId(Integer.decode(algorithm));
        } catch (NumberFormatException e) {
            throw new CryptoProviderException(202, "Unknown cipher suite: " + algorithm);
        }
    }
}
