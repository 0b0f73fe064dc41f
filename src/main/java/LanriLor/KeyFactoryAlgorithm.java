package LanriLor;

/** Reads a key from its encoding, as CryptoProvider hands it out. */
public interface KeyFactoryAlgorithm extends KeyFactoryEngine
{
}
