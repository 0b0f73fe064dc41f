package LanriLor;

import java.nio.BufferUnderflowException;
import java.util.Arrays;

/**
 * A growing byte buffer read and written at one position; limit is the end of the data.
 * Numbers are big-endian; a block is an int length and the bytes.
 */
class BaseBuffer {
    protected byte[] data;
    protected int position;
    protected int limit;

    public BaseBuffer() { data = new byte[64]; }

    public BaseBuffer(byte[] data) {
        this.data = data.clone();
        limit = data.length;
    }

    /** The bytes up to the limit. */
    public byte[] getBytes() { return Arrays.copyOf(data, limit); }

    public int length() { return limit; }

    /** Throws BufferUnderflowException when fewer than n bytes are left to read. */
    public void checkRemaining(int n) { if (n < 0 || position + n > limit) throw new BufferUnderflowException(); }

    public void writeBytes(byte[] b, int offset, int length) {
        if (position + length > data.length) data = Arrays.copyOf(data, Math.max(2 * data.length, position + length));
        System.arraycopy(b, offset, data, position, length);
        position += length;
        limit = Math.max(limit, position);
    }

    public void writeByte(int b) { writeBytes(new byte[] {(byte)b}, 0, 1); }

    public void writeWord(int w) { writeBytes(new byte[] {(byte)(w >> 8), (byte)w}, 0, 2); }

    public void writeInt(int i) { writeBytes(new byte[] {(byte)(i >> 24), (byte)(i >> 16), (byte)(i >> 8), (byte)i}, 0, 4); }

    public byte[] readBytes(int n) {
        checkRemaining(n);
        position += n;
        return Arrays.copyOfRange(data, position - n, position);
    }

    public byte readByte() { return readBytes(1)[0]; }

    public int readInt() {
        byte[] b = readBytes(4);
        return (b[0] << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    public void writeBlock(byte[] block) {
        writeInt(block.length);
        writeBytes(block, 0, block.length);
    }

    public byte[] readBlock() { return readBytes(readInt()); }
}
