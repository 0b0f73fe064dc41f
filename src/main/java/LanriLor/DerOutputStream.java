package LanriLor;

import java.util.Arrays;

/**
 * The DER output buffer: elements are written as tag, definite length and content, and the whole
 * buffer can be wrapped as the content of an element (wrap and its other names).
 */
class DerOutputStream
{
    protected byte[] buf = new byte[64];
    protected int count = 0;

    public void write(byte[] b, int offset, int length)
    {
        if (count + length > buf.length) buf = Arrays.copyOf(buf, Math.max(buf.length * 2, count + length));
        System.arraycopy(b, offset, buf, count, length);
        count += length;
    }

    public void write(byte[] b)
    {
        write(b, 0, b.length);
    }

    /** Writes value as the content of an element with the tag. */
    public void write(byte[] value, int tag)
    {
        write(header(tag, value.length));
        write(value);
    }

    public void writeTagged(byte[] value, int tag)
    {
        write(value, tag);
    }

    public void writeBytes(byte[] b)
    {
        write(b);
    }

    public void writeBlock(ByteBlock block)
    {
        write(block.buffer, block.offset, block.buffer.length - block.offset);
    }

    /** Makes what was written the content of one element with the tag. */
    public void wrap(int tag)
    {
        byte[] content = Arrays.copyOf(buf, count);
        count = 0;
        write(content, tag);
    }

    public void wrapWithTag(int tag)
    {
        wrap(tag);
    }

    public void setTag(int tag)
    {
        wrap(tag);
    }

    /** Wraps what was written as a SEQUENCE. */
    public void finish()
    {
        wrap(0x30);
    }

    public ByteBlock toBlock()
    {
        ByteBlock block = new ByteBlock();
        block.buffer = toByteArray();
        return block;
    }

    public byte[] toByteArray()
    {
        return Arrays.copyOf(buf, count);
    }

    public byte[] toBytes()
    {
        return toByteArray();
    }

    /** A tag byte and the DER length (short form below 128, else the bytes needed). */
    static byte[] header(int tag, int length)
    {
        int n = length < 0x80 ? 0 : length < 0x100 ? 1 : length < 0x10000 ? 2 : length < 0x1000000 ? 3 : 4;
        byte[] h = new byte[2 + n];
        h[0] = (byte)tag;
        h[1] = (byte)(n == 0 ? length : 0x80 | n);
        for (int i = 0; i < n; i++) h[2 + i] = (byte)(length >>> (8 * (n - 1 - i)));
        return h;
    }
}
