package LanriLor;

/**
 * BerElement under the names of ContentSequence and its parts: tag (-1 takes the tag of the
 * data), parse(data, offset) resumes decoding and sets decoded and present, decode(data, offset)
 * decodes the content and finish/finishDecode end it. The base of AbstractSequence,
 * AbstractSequenceCodec, ConstructedElement and StreamEncoder; in those decode(data, offset), if
 * any, resumes decoding, so their decodeContent reaches the content through super.decode.
 */
class TagSource extends BerElement
{
    int tag = -1;
    boolean decoded;
    boolean present;

    public int parse(byte[] data, int offset)
    {
        offset = decodeFrom(data, offset);
        decoded = present = complete;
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
        return decode(data, offset);
    }

    protected int decode(byte[] data, int offset)
    {
        return super.decodeContent(data, offset);
    }

    protected int finish(byte[] data, int offset)
    {
        return skipEndOfContents(data, offset);
    }

    protected int finishDecode(byte[] data, int offset)
    {
        return finish(data, offset);
    }

    public void setTag(int tag)
    {
        this.tag = tag;
    }

    @Override
    public void encode(DerOutputStream out)
    {
        out.write(value, tag);
    }
}
