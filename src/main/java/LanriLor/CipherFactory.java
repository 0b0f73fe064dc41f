package LanriLor;

/** Symmetric algorithms of the JDK by name, for the CTR keystream. */
class CipherFactory
{
    static CipherAlgorithm getCipher(String name) throws CryptoException
    {
        return new CipherAlgorithm(name);
    }

    static void setMode(CipherAlgorithm cipher, int mode)
    {
        cipher.mode = mode;
    }
}
