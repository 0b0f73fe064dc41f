package LanriLor;

/** A key pair generator as the providers hand it out. */
public interface KeyGeneratorAlgorithm
{
    void initialize(int bits);
}
