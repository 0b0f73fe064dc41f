package LanriLor;

/** Reads a key from its encoding, as CryptoProviderBase hands it out. */
public interface KeyFactoryEngine
{
    BaseKey createKey(byte[] encoded, String password);
}
