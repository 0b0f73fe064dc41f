package LanriLor;

/**
 * BerElement under the names of ReceiveStep, SequenceValue and WrappedCodec: tag (-1 takes the
 * tag of the data), decode/parse resume decoding and set decoded and present, readLength or
 * decodeContent decode the content, readEnd/finish end it, encode/serialize/configure write to a
 * DerWriter.
 */
class AbstractSequence extends BerElement
{
    int tag = -1;
    boolean decoded;
    boolean present;

    public int decode(byte[] data, int offset)
    {
        offset = decodeFrom(data, offset);
        decoded = present = complete;
        return offset;
    }

    public int parse(byte[] data, int offset)
    {
        return decode(data, offset);
    }

    @Override
    public int decodeHeader(byte[] buf, int pos)
    {
        pos = super.decodeHeader(buf, pos);
        if (tag < 0 && lengthKnown) tag = tagByte;
        expectedTag = tag;
        return pos;
    }

    @Override
    protected int decodeContent(byte[] data, int offset)
    {
        return readLength(data, offset);
    }

    protected int readLength(byte[] data, int offset)
    {
        return super.decodeContent(data, offset);
    }

    protected int readEnd(byte[] data, int offset)
    {
        return skipEndOfContents(data, offset);
    }

    protected int finish(byte[] data, int offset)
    {
        return skipEndOfContents(data, offset);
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
