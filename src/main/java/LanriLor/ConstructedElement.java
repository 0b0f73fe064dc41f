package LanriLor;

/**
 * BerElement under the names of TwoStageDecoder: tag (-1 takes the tag of the data),
 * decode(data, offset) resumes decoding, decodeRemainder ends the content, encode writes to an
 * EncodeBuffer.
 */
class ConstructedElement extends BerElement
{
    int tag = -1;

    public int decode(byte[] data, int offset)
    {
        return decodeFrom(data, offset);
    }

    @Override
    public int decodeHeader(byte[] buf, int pos)
    {
        pos = super.decodeHeader(buf, pos);
        if (tag < 0 && lengthKnown) tag = tagByte;
        expectedTag = tag;
        return pos;
    }

    protected int decodeRemainder(byte[] data, int offset)
    {
        return skipEndOfContents(data, offset);
    }

    public void encode(EncodeBuffer out)
    {
        out.write(value, tag);
    }

    @Override
    public void encode(DerOutputStream out)
    {
        EncodeBuffer buffer = new EncodeBuffer();
        encode(buffer);
        out.write(buffer.toByteArray());
    }
}
