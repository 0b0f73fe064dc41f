package LanriLor;

/** The OCTET STRING IV of the RC2 parameters. */
class BlockState
{
    byte[] iv = new byte[8];

    void writeState(StateBuffer buffer)
    {
        buffer.writeElement(iv, 4);
    }

    void readState(StateBuffer buffer)
    {
        iv = buffer.readBytes();
        if (buffer.tag() != 4) throw new SqlException2(222, "ASN type mismatch. Expected: 4 Found: " + buffer.tag());
    }
}
