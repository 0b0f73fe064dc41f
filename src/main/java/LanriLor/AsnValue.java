package LanriLor;

/**
 * A tree-style DER value. On its own it is any element: decode takes the next element's tag and
 * content (a tag set beforehand must match), encode writes them back. Structured values override
 * both, reading their header with readHeader after entering their element.
 */
class AsnValue
{
    int tag = -1;
    byte[] value = new byte[0];

    public void encode(AsnBuffer writer) throws SqlException2
    {
        writer.writeElement(value, tag);
    }

    public void decode(AsnBuffer reader) throws SqlException2
    {
        value = reader.readBytes();
        if (tag < 0) tag = reader.tag();
        else readHeader(reader);
    }

    /** Checks the tag of the element just entered or read. */
    protected void readHeader(AsnBuffer reader) throws SqlException2
    {
        if (reader.tag() != tag) throw new SqlException2(222, "ASN type mismatch. Expected: " + tag + " Found: " + reader.tag());
    }

    protected void checkTag(AsnBuffer reader) throws SqlException2
    {
        readHeader(reader);
    }

    /** Sets or clears the constructed bit (0x20) of the tag, if one is set. */
    public void setConstructed(boolean constructed)
    {
        if (tag >= 0) tag = constructed ? tag | 0x20 : tag & ~0x20;
    }
}
