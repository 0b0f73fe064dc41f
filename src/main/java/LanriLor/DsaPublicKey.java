package LanriLor;

import java.math.BigInteger;

/** A DSA public key: INTEGER y (the parameters are in the algorithm identifier). */
class DsaPublicKey extends AbstractSequenceCodec
{
    BigInteger y;

    DsaPublicKey()
    {
        tag = 2;
    }

    @Override
    protected void onComplete()
    {
        y = new BigInteger(value);
    }

    @Override
    public void writeTo(DerReader writer)
    {
        writer.write(y.toByteArray(), tag);
    }
}
