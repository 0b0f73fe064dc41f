package LanriLor;

/**
 * The bulk cipher of a TLS 1.0 / SSL 3 cipher suite, for one direction: which suite, whether it
 * is an export suite, and the key and IV the key exchange sets.
 */
class CipherEngine
{
    /** The export suites of RFC 2246, whose keys are cut to 40 bits. */
    private static final int[] EXPORT_SUITES = { 0x03, 0x06, 0x08, 0x0B, 0x0E, 0x11, 0x14, 0x17, 0x19 };

    final int suite;
    byte[] key;
    byte[] iv;

    private CipherEngine(int suite)
    {
        this.suite = suite;
    }

    static CipherEngine forId(int suite)
    {
        return new CipherEngine(suite);
    }

    CipherEngine duplicate()
    {
        CipherEngine c = new CipherEngine(suite);
        c.key = key;
        c.iv = iv;
        return c;
    }

    void setKey(byte[] key) throws CryptoException
    {
        this.key = key.clone();
    }

    void setKeyAndIv(byte[] key, byte[] iv) throws CryptoException
    {
        setKey(key);
        this.iv = iv.clone();
    }

    boolean isExport()
    {
        for (int s : EXPORT_SUITES) if (s == suite) return true;
        return false;
    }
}
