package LanriLor;

/** AsnBuffer under the name StringValueNode uses. */
class ProtocolStream extends AsnBuffer
{
    ProtocolStream()
    {
    }

    ProtocolStream(byte[] data)
    {
        super(data);
    }

    /** An OBJECT IDENTIFIER (6) from dotted text, other types as UTF-8 text. */
    void writeString(String value, int typeCode)
    {
        write((typeCode & 0x1f) == 6 ? oidBytes(value) : ByteUtil.encode(value), typeCode);
    }
}
