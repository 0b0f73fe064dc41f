package LanriLor;

/** The OBJECT IDENTIFIER that names an attribute. */
class AttributeType extends AsnValue
{
    String oid = "";

    AttributeType()
    {
        tag = 6;
    }

    @Override
    public void encode(AsnBuffer writer)
    {
        writer.writeElement(DerReader.oidBytes(oid), tag);
    }

    @Override
    public void decode(AsnBuffer reader)
    {
        oid = reader.readOid();
    }
}
