package LanriLor;

/** An OBJECT IDENTIFIER; value is its dotted text. */
class ContentTypeId extends AbstractSequenceCodec
{
    String value = "";

    ContentTypeId()
    {
        tag = 6;
    }

    @Override
    protected void onComplete()
    {
        value = DerReader.oidText(super.value);
    }

    @Override
    public void writeTo(DerReader writer)
    {
        writer.write(DerReader.oidBytes(value), tag);
    }
}
