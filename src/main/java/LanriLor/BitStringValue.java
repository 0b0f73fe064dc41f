package LanriLor;

/** A BIT STRING; data is its content, the unused-bits count first. */
class BitStringValue extends AbstractSequenceCodec
{
    byte[] data = new byte[] { 0 };

    BitStringValue()
    {
        tag = 3;
    }

    @Override
    protected void onComplete()
    {
        data = value;
    }

    @Override
    public void writeTo(DerReader writer)
    {
        writer.write(data, tag);
    }
}
