package LanriLor;

import java.math.BigInteger;

/**
 * Reads DER elements in order from a byte array, entering constructed ones in place (enter,
 * then exit to the end of the element); also an output buffer, with the names the LDAP filter
 * encoder writes by.
 */
class DerReader extends DerOutputStream
{
    protected byte[] data;
    protected int pos;
    protected int end;
    private int lastTag = -1;
    private int[] ends = new int[8];
    private int depth = 0;

    DerReader()
    {
        this(new byte[0]);
    }

    DerReader(byte[] data)
    {
        this.data = data;
        this.end = data.length;
    }

    /** The tag of the element read or entered last. */
    int tag()
    {
        return lastTag;
    }

    int peekTag()
    {
        if (pos >= end) throw new DecodeException(446, "Error decoding: no more data.");
        return data[pos] & 0xff;
    }

    boolean atEnd()
    {
        return pos >= end;
    }

    /** Reads the next element's tag and length; pos is then at its content. */
    private int header()
    {
        if (pos + 2 > end) throw new DecodeException(446, "Error decoding: no more data.");
        lastTag = data[pos++] & 0xff;
        int length = data[pos++] & 0xff;
        if (length > 0x7f) {
            int n = length & 0x7f;
            if (n > 4 || pos + n > end) throw new DecodeException(446, "Error decoding: bad length.");
            for (length = 0; n > 0; n--) length = length << 8 | (data[pos++] & 0xff);
        }
        if (length < 0 || length > end - pos) throw new DecodeException(446, "Error decoding: the data ends inside an element.");
        return length;
    }

    DerReader enter()
    {
        int length = header();
        if (depth == ends.length) ends = java.util.Arrays.copyOf(ends, depth * 2);
        ends[depth++] = end;
        end = pos + length;
        return this;
    }

    void exit()
    {
        pos = end;
        end = ends[--depth];
    }

    byte[] readBytes()
    {
        int length = header();
        pos += length;
        return ByteUtil.copyRange(data, pos - length, length);
    }

    void skip()
    {
        int length = header();
        pos += length;
    }

    String readOid()
    {
        byte[] b = readBytes();
        if (lastTag != 6) throw new DecodeException(222, "ASN type mismatch. Expected: 6 Found: " + lastTag);
        return oidText(b);
    }

    void addTaggedBytes(byte[] value, int tag)
    {
        write(value, tag);
    }

    void addTaggedBoolean(boolean value, int tag)
    {
        write(new byte[] { (byte)(value ? 0xff : 0) }, tag);
    }

    void addOctetString(byte[] value)
    {
        write(value, 4);
    }

    void addElement(DerReader element)
    {
        write(element.toByteArray());
    }

    void closeWithTag(int tag)
    {
        wrap(tag);
    }

    void closeSequence()
    {
        wrap(0x30);
    }

    /** An OBJECT IDENTIFIER's content as dotted text. */
    static String oidText(byte[] b)
    {
        StringBuilder sb = new StringBuilder();
        BigInteger v = BigInteger.ZERO;
        for (int i = 0; i < b.length; i++) {
            v = v.shiftLeft(7).or(BigInteger.valueOf(b[i] & 0x7f));
            if ((b[i] & 0x80) != 0) continue;
            if (sb.length() == 0) {
                int first = v.compareTo(BigInteger.valueOf(80)) >= 0 ? 2 : v.intValue() / 40;
                sb.append(first).append('.').append(v.subtract(BigInteger.valueOf(first * 40)));
            }
            else sb.append('.').append(v);
            v = BigInteger.ZERO;
        }
        return sb.toString();
    }

    /** Dotted text as an OBJECT IDENTIFIER's content. */
    static byte[] oidBytes(String oid)
    {
        String[] parts = oid.split("\\.");
        if (parts.length < 2) throw new DecodeException(446, "Bad object identifier: " + oid);
        DerOutputStream out = new DerOutputStream();
        for (int i = 1; i < parts.length; i++) {
            BigInteger v = new BigInteger(parts[i]);
            if (i == 1) v = v.add(BigInteger.valueOf(40L * Integer.parseInt(parts[0])));
            int n = Math.max(1, (v.bitLength() + 6) / 7);
            byte[] b = new byte[n];
            for (int j = n - 1; j >= 0; j--, v = v.shiftRight(7)) b[j] = (byte)(v.intValue() & 0x7f | (j < n - 1 ? 0x80 : 0));
            out.write(b);
        }
        return out.toByteArray();
    }
}
