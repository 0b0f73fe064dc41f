package LanriLor;

/**
 * BerElement under the names of ContentSequence and its parts: tag (-1 takes the tag of the
 * data), parse(data, offset) resumes decoding and sets decoded, decode(data, offset) decodes the
 * content and finishDecode ends it.
 */
class TagSource extends BerElement
{
    int tag = -1;
    boolean decoded;

    public int parse(byte[] data, int offset)
    {
        offset = decodeFrom(data, offset);
        decoded = complete;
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

    protected int finishDecode(byte[] data, int offset)
    {
        return skipEndOfContents(data, offset);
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
