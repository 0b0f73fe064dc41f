/*
 * Reads a string into value from one of several ASN.1 element kinds, chosen by the tag. encode
 * writes an element with tag 0xa0 and empty content.
 */
package LanriLor;

class StringAttribute extends AsnValue
{
    String value = "";

    public StringAttribute()
    {
        tag = 0xa0;
    }

    @Override
    public void encode(AsnBuffer writer) throws SqlException2
    {
        AsnBuffer content = new AsnBuffer();

        content.writeTag(tag);

        writer.writeTlv(content.getData(), content.getStart(), content.getLength(), content.getKind());
    }

    @Override
    public void decode(AsnBuffer reader) throws SqlException2
    {
        // Chooses by the low four bits of the tag; other values leave value unchanged and are
        // skipped.
        switch (reader.peekTag() & 0x0f)
        {
        // Low bits 0, as with tag 0xa0, mean a nested element whose identifier is checked. Any
        // other identifier leaves value unchanged, but content.exit still runs.
        case 0x00:
            // tagged value?

            AsnBuffer content = reader.enter();

            readHeader(content);

            // read objectIdentifier and value

            if (content.readOid().equals("1.3.6.1.4.1.311.20.2.3"))
            {
                // enter UPN value

                content.enter();

                byte[] upn = content.readBytes();

                content.exit();

                // Cuts at the first zero byte: {0x61, 0x62, 0x00, 0x63} stops with left 2, so only
                // two bytes are decoded. With no zero byte the whole array is used.
                int left = 0;

                // end at null value, if any

                while (left < upn.length)
                {
                    if (upn[left] == 0)
                    {
                        break;
                    }

                    left++;
                }

                value = TextCodec.decodeRange(upn, 0, left);
            }

            // return data

            content.exit();

            break;

        case 0x01:
            value = TextCodec.decodeBytes(reader.readBytes());
            break;

        case 0x02:
            value = TextCodec.decodeBytes(reader.readBytes());
            break;

        case 0x06:
            value = TextCodec.decodeBytes(reader.readBytes());
            break;

        case 0x07:
            value = reader.readString();
            break;

        // Skipping moves the reader past this element, so the next read starts at the following
        // one.
        default:
            reader.skip();
            break;
        }
    }
}
