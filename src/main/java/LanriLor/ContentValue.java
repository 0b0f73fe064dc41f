package LanriLor;

/** An explicitly tagged value; the parser given to decode reads its content into data. */
class ContentValue extends AbstractSequenceCodec
{
    byte[] data = new byte[0];

    ContentValue(int tag)
    {
        this.tag = tag;
    }

    public int decode(byte[] buffer, int offset, ContentParser parser)
    {
        offset = decode(buffer, offset);
        if (present) data = parser.parse(value);
        return offset;
    }

    /** Writes data as an OCTET STRING inside the tag. */
    @Override
    public void writeTo(DerReader writer)
    {
        DerReader content = new DerReader();
        content.write(data, 4);
        content.setTag(tag);
        writer.write(content.toBytes());
    }
}
