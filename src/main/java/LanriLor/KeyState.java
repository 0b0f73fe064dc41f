package LanriLor;

import java.math.BigInteger;

/** The INTEGER version of the RC2 parameters. */
class KeyState
{
    int version;

    void save(StateBuffer buffer)
    {
        buffer.writeElement(BigInteger.valueOf(version).toByteArray(), 2);
    }

    void load(StateBuffer buffer)
    {
        version = new BigInteger(buffer.readInteger()).intValue();
    }
}
