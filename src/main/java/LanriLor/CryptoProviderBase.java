/*
 * Keeps one shared static crypto provider and defines the engines every provider must supply, each
 * looked up by algorithm name. setProvider replaces the shared provider with a given instance, or
 * builds one from a name. A null, empty or default name, compared without regard to case, gives
 * the built-in provider. Any other name is loaded as an external provider.
 */
package LanriLor;

abstract class CryptoProviderBase
{
  private static CryptoProviderBase defaultProvider = new DefaultCryptoProvider();

  public static Object instantiate(Class cls)
    throws Exception
  {
    return cls.newInstance();
  }

  public static void useDefault(boolean forEncryption)
  {
    setProvider(createProvider(forEncryption));
  }

  public static void setProvider(Object obj)
  {
    // Arguments that are neither a provider nor a String are ignored, and the current provider
    // stays in place.
    if ((obj instanceof CryptoProviderBase))
    {
      defaultProvider = (CryptoProviderBase)obj;
    }
    else if ((obj instanceof String))
    {
      String providerName = (String)obj;
      if ((providerName == null) || (providerName.length() == 0) || (TextUtil.equalsIgnoreCase(providerName, "/n software Default Crypto Provider")))
      {
        defaultProvider = new DefaultCryptoProvider();
      }
      else
      {
        try
        {
          defaultProvider = new ExternalCryptoProvider(providerName);
        }
        catch (Exception e)
        {
          // Loading failures are wrapped in a ConfigException with code 202, and the previous
          // provider stays in place.
          throw new ConfigException(e, 202, "Could not set default crypto provider: " +
            ConfigException.describe(e));
        }
      }
    }
  }

  public static CryptoProviderBase getProvider()
  {
    return defaultProvider;
  }

  /**
   * The flag has no effect, and each call returns a new built-in provider.
   */
  public static CryptoProviderBase createProvider(boolean forEncryption)
  {
    return new DefaultCryptoProvider();
  }

  public abstract String getProviderName();

  public abstract SignatureEngine getSigner(String algorithm)
    throws CryptoProviderException;

  public abstract KeyFactoryEngine getKeyFactory(String algorithm)
    throws CryptoProviderException;

  public abstract CipherEngine getCipher(String algorithm)
    throws CryptoProviderException;

  public abstract DigestEngine getDigest(String algorithm)
    throws CryptoProviderException;
}
