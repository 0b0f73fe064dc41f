package LanriLor;

/**
 * TagSource under the names of the public key and cert bag decoders: decode(data, offset)
 * resumes decoding and sets present, decodeChain decodes the content, finish/decodeRest end it,
 * and encode/writeTo write to a DerReader.
 */
class AbstractSequenceCodec extends TagSource
{
    public int decode(byte[] data, int offset)
    {
        return parse(data, offset);
    }

    @Override
    protected int decodeContent(byte[] data, int offset)
    {
        return decodeChain(data, offset);
    }

    protected int decodeChain(byte[] data, int offset)
    {
        return super.decode(data, offset);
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
