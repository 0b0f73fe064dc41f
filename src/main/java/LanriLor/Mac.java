package LanriLor;

import javax.crypto.spec.SecretKeySpec;

/** An HMAC of the JDK (e.g. "HMACSHA1"); the key may be set later (PBKDF2 keys it per round). */
public class Mac implements PseudoRandomFunction, MacAlgorithm
{
    private final javax.crypto.Mac mac;

    public Mac(String algorithm, byte[] key)
    {
        try {
            mac = javax.crypto.Mac.getInstance(algorithm.toUpperCase().replace("HMAC", "Hmac").replace("-", ""));
        } catch (Exception e) {
            throw new AlgorithmException(202, "Unknown MAC algorithm: " + algorithm);
        }
        if (key != null) setKey(key);
    }

    public void setKey(byte[] key)
    {
        try {
            // An empty password is a valid HMAC key, which SecretKeySpec does not take.
            mac.init(key.length > 0 ? new SecretKeySpec(key, "RAW") : new SecretKeySpec(new byte[1], "RAW") {
                @Override
                public byte[] getEncoded() { return new byte[0]; }
            });
        } catch (Exception e) {
            throw new CryptoException("unable to compute HMAC: " + e.getMessage());
        }
    }

    public int getOutputBits()
    {
        return mac.getMacLength() * 8;
    }

    public byte[] compute(byte[] data)
    {
        return mac.doFinal(data);
    }

    @Override
    public void reset()
    {
        mac.reset();
    }

    @Override
    public void update(byte[] data, int offset, int length)
    {
        mac.update(data, offset, length);
    }

    public byte[] finish()
    {
        return mac.doFinal();
    }
}
