/*
 * Encodes and decodes an ASN.1 SEQUENCE (tag 0x30) of AsnValues. encode writes every element into
 * one buffer first, so the full content length is known for the single TLV header. decode enters
 * the sequence, checks its tag and reads elements until it ends.
 */
package LanriLor;

import java.util.ArrayList;

/** A SEQUENCE OF any values. */
class FieldSerializer
{
    AsnValue[] elements;

    public void encode(SerialStream stream) throws SqlException2
    {
        AsnBuffer content = new AsnBuffer();
        for (AsnValue e : elements) e.encode(content);
        stream.writeTlv(content.getData(), content.getStart(), content.getLength(), 0x30);
    }

    public void decode(SerialStream stream) throws SqlException2
    {
        stream.enter();
        if (stream.tag() != 0x30) throw new SqlException2(222, "ASN type mismatch. Expected: 48 Found: " + stream.tag());
        ArrayList<AsnValue> list = new ArrayList<>();
        while (!stream.atEnd()) {
            AsnValue v = new AsnValue();
            v.decode(stream);
            list.add(v);
        }
        stream.exit();
        elements = list.toArray(new AsnValue[0]);
    }
}
