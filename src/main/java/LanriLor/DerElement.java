package LanriLor;

/** BerElement under the names of the X.509 extensions: typeCode is the tag (-1 takes the tag of the data), writeTo writes to a DerOutput. */
class DerElement extends BerElement
{
    int typeCode = -1;

    @Override
    public int decodeHeader(byte[] buf, int pos)
    {
        pos = super.decodeHeader(buf, pos);
        if (typeCode < 0 && lengthKnown) typeCode = tagByte;
        expectedTag = typeCode;
        return pos;
    }

    public void writeTo(DerOutput output)
    {
        output.write(value, typeCode);
    }

    @Override
    public void encode(DerOutputStream out)
    {
        DerOutput output = new DerOutput();
        writeTo(output);
        out.write(output.toByteArray());
    }
}
