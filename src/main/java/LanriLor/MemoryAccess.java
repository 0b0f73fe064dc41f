package LanriLor;

/** Writes and reads little-endian numbers of a given byte length in a byte array. */
abstract class MemoryAccess {
    public abstract void putLong(long value, byte[] data, int offset, int length);

    public abstract long getLong(byte[] data, int offset, int length);
}
