/*
 * Pairs a public key with an optional private key and reports a key type code from the key
 * algorithm.
 */
package LanriLor;

import java.security.PrivateKey;
import java.security.PublicKey;

/** A certificate's public key with its private key, if held; key type 1 RSA, 2 DSA. */
public class CertificateHolder
{
    private final PublicKey publicKey;
    private final PrivateKey privateKey;

    public CertificateHolder(PublicKey publicKey, PrivateKey privateKey)
    {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public int getKeyType()
    {
        // Uses the public key's algorithm when present, else the private key's; any other
        // algorithm, such as EC, gives 0.
        String a = publicKey != null ? publicKey.getAlgorithm() : privateKey.getAlgorithm();
        return "RSA".equals(a) ? 1 : "DSA".equals(a) ? 2 : 0;
    }

    public PublicKey getPublicKey()
    {
        return publicKey;
    }

    public PrivateKey getPrivateKey()
    {
        return privateKey;
    }
}
