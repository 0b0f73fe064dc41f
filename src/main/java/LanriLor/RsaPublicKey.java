/*
 * Decodes and encodes an RSA public key: onComplete splits the SEQUENCE content into its two
 * INTEGERs, and writeTo writes them back inside a SEQUENCE.
 */
package LanriLor;

import java.math.BigInteger;

/** RSAPublicKey ::= SEQUENCE { modulus INTEGER, publicExponent INTEGER } (PKCS #1). */
class RsaPublicKey extends AbstractSequenceCodec
{
    BigInteger modulus, publicExponent;

    RsaPublicKey()
    {
        tag = 0x30;
    }

    @Override
    protected void onComplete()
    {
        DerReader r = new DerReader(value);
        // The bytes are read as two's complement, so a positive modulus keeps its leading zero
        // byte.
        modulus = new BigInteger(r.readBytes());
        publicExponent = new BigInteger(r.readBytes());
    }

    @Override
    public void writeTo(DerReader writer)
    {
        DerReader content = new DerReader();
        content.write(modulus.toByteArray(), 2);
        content.write(publicExponent.toByteArray(), 2);
        content.setTag(tag);
        writer.write(content.toBytes());
    }
}
