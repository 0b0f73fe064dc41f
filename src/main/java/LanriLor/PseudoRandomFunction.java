package LanriLor;

/** The PRF of PBKDF2: keyed through PrfUtil, then fed and finished. */
public interface PseudoRandomFunction
{
    void reset();

    void update(byte[] data, int offset, int length);
}
