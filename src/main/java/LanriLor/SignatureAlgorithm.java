package LanriLor;

/** A signature algorithm as CryptoProvider hands it out. */
public interface SignatureAlgorithm extends SignatureEngine
{
}
