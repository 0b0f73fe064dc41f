package LanriLor;

import java.security.MessageDigest;

/** A hash of the JDK by name; SHA-1 unless another is named. */
public class DefaultHash extends HashAlgorithm
{
    private final MessageDigest md;

    public DefaultHash()
    {
        this("SHA-1");
    }

    public DefaultHash(String name)
    {
        try {
            md = MessageDigest.getInstance(jdkName(name));
        } catch (Exception e) {
            throw new AlgorithmException(202, "Unknown hash algorithm: " + name);
        }
        hashSize = md.getDigestLength() * 8;
    }

    /** "SHA1", "SHA256" and the like are the JDK's "SHA-1", "SHA-256". */
    static String jdkName(String name)
    {
        String n = name.toUpperCase();
        return n.startsWith("SHA") && n.length() > 3 && n.charAt(3) != '-' ? "SHA-" + n.substring(3) : n;
    }

    @Override
    public void reset()
    {
        md.reset();
    }

    @Override
    protected void update(byte[] data, int offset, int length)
    {
        md.update(data, offset, length);
    }

    @Override
    protected byte[] digest()
    {
        return md.digest();
    }
}
