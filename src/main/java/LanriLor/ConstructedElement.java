package LanriLor;

/**
 * TagSource under the names of TwoStageDecoder: decode(data, offset) resumes decoding,
 * decodeRemainder ends the content, encode writes to an EncodeBuffer.
 */
class ConstructedElement extends TagSource
{
    public int decode(byte[] data, int offset)
    {
        return parse(data, offset);
    }

    @Override
    protected int decodeContent(byte[] data, int offset)
    {
        return super.decode(data, offset);
    }

    protected int decodeRemainder(byte[] data, int offset)
    {
        return finish(data, offset);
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
