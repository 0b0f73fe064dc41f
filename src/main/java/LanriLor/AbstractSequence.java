package LanriLor;

/**
 * TagSource under the names of HeaderBodyValue, SequenceValue and WrappedCodec: decode/parse resume
 * decoding and set decoded and present, readLength decodes the content, readEnd/finish end it,
 * encode/serialize/configure write to a DerWriter.
 */
class AbstractSequence extends TagSource
{
    public int decode(byte[] data, int offset)
    {
        return super.parse(data, offset);
    }

    @Override
    public int parse(byte[] data, int offset)
    {
        return decode(data, offset);
    }

    @Override
    protected int decodeContent(byte[] data, int offset)
    {
        return readLength(data, offset);
    }

    protected int readLength(byte[] data, int offset)
    {
        return super.decode(data, offset);
    }

    protected int readEnd(byte[] data, int offset)
    {
        return finish(data, offset);
    }

    public void encode(DerWriter writer)
    {
        serialize(writer);
    }

    public void serialize(DerWriter writer)
    {
        configure(writer);
    }

    public void configure(DerWriter writer)
    {
        writer.write(value, tag);
    }

    @Override
    public void encode(DerOutputStream out)
    {
        DerWriter writer = new DerWriter();
        encode(writer);
        out.write(writer.toByteArray());
    }
}
