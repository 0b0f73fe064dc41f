package LanriLor;

/** Reads a key from its encoding, as CryptoProvider2 hands it out. */
public interface KeyFactoryEngine
{
    BaseKey createKey(byte[] encoded, String password);
}
