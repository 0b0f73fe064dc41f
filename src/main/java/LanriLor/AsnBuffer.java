package LanriLor;

import java.util.Arrays;

/**
 * The buffer of the tree-style DER values. Reading enters constructed elements in place (enter,
 * readHeader/checkTag on the entered element's tag, then exit). Writing collects the content of
 * one element whose tag writeTag sets; the parent writes it with writeTlv(getData(), getStart(),
 * getLength(), getKind()). toByteArray gives the element, or the content if no tag was set.
 */
class AsnBuffer extends DerReader
{
    private int kind = -1;

    AsnBuffer()
    {
    }

    AsnBuffer(byte[] data)
    {
        super(data);
    }

    @Override
    AsnBuffer enter()
    {
        super.enter();
        return this;
    }

    AsnBuffer openNested()
    {
        return enter();
    }

    void closeNested()
    {
        exit();
    }

    void readSequenceStart()
    {
        enter();
        if (tag() != 0x30) throw new SqlException2(222, "ASN type mismatch. Expected: 48 Found: " + tag());
    }

    byte[] readInteger()
    {
        byte[] b = readBytes();
        if (tag() != 2) throw new SqlException2(222, "ASN type mismatch. Expected: 2 Found: " + tag());
        return b;
    }

    /** An OBJECT IDENTIFIER as dotted text, other content (an IP address) in dotted decimal, or 16 bytes in IPv6's hex groups. */
    String readString()
    {
        byte[] b = readBytes();
        if ((tag() & 0x1f) == 6) return oidText(b);
        StringBuilder sb = new StringBuilder();
        if (b.length == 16) for (int i = 0; i < 16; i += 2) sb.append(i > 0 ? ":" : "").append(Integer.toHexString((b[i] & 0xff) << 8 | b[i + 1] & 0xff));
        else for (byte x : b) sb.append(sb.length() > 0 ? "." : "").append(x & 0xff);
        return sb.toString();
    }

    void writeTag(int tag)
    {
        kind = tag;
    }

    @Override
    public void setTag(int tag)
    {
        kind = tag;
    }

    void startSequence()
    {
        kind = 0x30;
    }

    void writeElement(byte[] value, int tag)
    {
        write(value, tag);
    }

    void writeTlv(byte[] data, int start, int length, int kind)
    {
        write(header(kind, length));
        write(data, start, length);
    }

    void append(byte[] data, int start, int length, int kind)
    {
        writeTlv(data, start, length, kind);
    }

    byte[] getData()
    {
        return Arrays.copyOf(buf, count);
    }

    byte[] getBytes()
    {
        return getData();
    }

    int getStart()
    {
        return 0;
    }

    int getOffset()
    {
        return 0;
    }

    int getLength()
    {
        return count;
    }

    int getKind()
    {
        return kind;
    }

    int getFlags()
    {
        return kind;
    }

    @Override
    public byte[] toByteArray()
    {
        if (kind < 0) return super.toByteArray();
        DerOutputStream out = new DerOutputStream();
        out.write(getData(), kind);
        return out.toByteArray();
    }
}
