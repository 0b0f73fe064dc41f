package LanriLor;

/** A hash as the providers hand it out. */
public interface DigestEngine
{
    byte[] computeHash(byte[] data);
}
