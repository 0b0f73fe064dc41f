package LanriLor;

/** A value read from and written to a ProtocolStream; typeCode is its tag. */
abstract class AbstractValueNode
{
    int typeCode;

    public abstract void write(ProtocolStream stream) throws SqlException2;

    public abstract void read(ProtocolStream stream) throws SqlException2;

    /** Checks that the element just read had this value's tag. */
    protected void finishRead(ProtocolStream stream) throws SqlException2
    {
        if (stream.tag() != typeCode) throw new SqlException2(222, "ASN type mismatch. Expected: " + typeCode + " Found: " + stream.tag());
    }
}
