package LanriLor;

/** A keyed hash (HMAC) as the providers hand it out. */
public interface KeyedHashAlgorithm
{
    void setKey(byte[] key);

    byte[] compute(byte[] data);

    void update(byte[] data, int offset, int length);

    byte[] finish();
}
