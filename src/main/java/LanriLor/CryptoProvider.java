/*
 * Holds one process-wide CryptoProvider, which getProvider hands out and which starts as a
 * DefaultCryptoProvider. Callers replace it through setProvider, with either a ready provider
 * object or a name. Subclasses supply algorithm objects by name for key generation, hashing,
 * signatures, key factories and MACs.
 */
package LanriLor;

abstract class CryptoProvider extends CryptoProviderBase {

    /**
     * Creates an instance reflectively through the class's no-argument constructor; any failure of
     * that call propagates to the caller.
     */
    public static Object newInstanceOf(Class class1)
        throws Exception
    {
        return class1.newInstance();
    }

    /**
     * createProvider ignores its flag, so this installs a fresh DefaultCryptoProvider whatever the
     * flag is.
     */
    public static void resetProvider(boolean flag)
    {
        setProvider(createProvider(flag));
    }

    /**
     * A null, empty or fixed-name string (compared ignoring case) selects DefaultCryptoProvider.
     * Any other string goes to ExternalCryptoProvider, and a failure there becomes CoreException
     * code 202. An object of any other type leaves the current provider unchanged.
     */
    public static void setProvider(Object obj)
    {
        if(obj instanceof CryptoProvider)
        {
            provider = (CryptoProvider)obj;
        } else
        if(obj instanceof String)
        {
            String s = (String)obj;
            if(s == null || s.length() == 0 || TextUtil.equalsIgnoreCase(s, "/n software Default Crypto Provider"))
            {
                provider = new DefaultCryptoProvider();
            } else
            {
                try
                {
                    provider = new ExternalCryptoProvider(s);
                }
                catch(Exception exception)
                {
                    throw new CoreException(exception, 202, (new StringBuilder()).append("Could not set default crypto provider: ").append(CoreException.messageOf(exception)).toString());
                }
            }
        }
    }

    public static CryptoProvider getProvider()
    {
        return provider;
    }

    public static CryptoProvider createProvider(boolean flag)
    {
        return new DefaultCryptoProvider();
    }

    public abstract String getName();

    public abstract KeyGeneratorAlgorithm getKeyGenerator(String s)
        throws AlgorithmException;

    public abstract HashAlgorithm getHash(String s)
        throws AlgorithmException;

    public abstract SignatureAlgorithm getSignature(String s)
        throws AlgorithmException;

    public abstract KeyFactoryAlgorithm getKeyFactory(String s)
        throws AlgorithmException;

    public abstract MacAlgorithm getMac(String s)
        throws AlgorithmException;

    private static CryptoProvider provider = new DefaultCryptoProvider();

}
