package LanriLor;

/**
 * BerElement under the names of the public key and cert bag decoders: tag (-1 takes the tag of
 * the data), decode(data, offset) resumes decoding and sets present, decodeChain/decodeContent
 * decode the content, finish/decodeRest end it, and encode/writeTo write to a DerReader.
 */
class AbstractSequenceCodec extends BerElement
{
    int tag = -1;
    boolean present;

    public int decode(byte[] data, int offset)
    {
        offset = decodeFrom(data, offset);
        present = complete;
        return offset;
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
        return decodeChain(data, offset);
    }

    protected int decodeChain(byte[] data, int offset)
    {
        return super.decodeContent(data, offset);
    }

    protected int finish(byte[] data, int offset)
    {
        return skipEndOfContents(data, offset);
    }

    protected int decodeRest(byte[] data, int offset)
    {
        return finish(data, offset);
    }

    public void encode(DerReader writer)
    {
        writeTo(writer);
    }

    public void writeTo(DerReader writer)
    {
        writer.write(value, tag);
    }

    @Override
    public void encode(DerOutputStream out)
    {
        DerReader writer = new DerReader();
        encode(writer);
        out.write(writer.toByteArray());
    }
}
