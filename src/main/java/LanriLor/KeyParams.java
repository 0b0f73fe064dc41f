package LanriLor;

import java.math.BigInteger;

/** The server's key exchange parameters; their size is the modulus's. */
public class KeyParams
{
    public BigInteger modulus;

    public KeyParams(BigInteger modulus)
    {
        this.modulus = modulus;
    }

    public int getBitLength()
    {
        return modulus.bitLength();
    }
}
