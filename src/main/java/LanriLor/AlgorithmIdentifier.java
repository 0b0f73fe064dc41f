package LanriLor;

/** SEQUENCE { algorithm OBJECT IDENTIFIER, parameters ANY OPTIONAL }; parameters is their encoding. */
class AlgorithmIdentifier extends AbstractSequenceCodec
{
    ContentTypeId oid = new ContentTypeId();
    byte[] parameters = null;

    AlgorithmIdentifier()
    {
        tag = 0x30;
    }

    @Override
    protected void onComplete()
    {
        DerReader r = new DerReader(value);
        oid.value = r.readOid();
        parameters = r.atEnd() ? null : ByteUtil.copyRange(value, r.pos, value.length - r.pos);
    }

    @Override
    public void writeTo(DerReader writer)
    {
        DerReader content = new DerReader();
        oid.encode(content);
        if (parameters != null) content.write(parameters);
        content.setTag(tag);
        writer.write(content.toBytes());
    }
}
