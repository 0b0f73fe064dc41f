package LanriLor;

/** The optional trailing SEQUENCE of RsaPrivateKey, written only when present. */
class OptionalBerField extends BerElement
{
    boolean decoded;
    private boolean present;

    OptionalBerField()
    {
        expectedTag = 0x30;
    }

    public boolean isPresent()
    {
        return present;
    }

    public void setPresent(boolean present)
    {
        this.present = present;
    }

    public void setTag(int tag)
    {
        expectedTag = tag;
    }

    public int decode(byte[] data, int offset)
    {
        offset = decodeFrom(data, offset);
        decoded = complete;
        return offset;
    }
}
