package LanriLor;

/**
 * Both operations delegate to ByteUtil and pass the value, offset and length unchanged.
 */
class ByteArrayMemoryAccess extends MemoryAccess {

    @Override
    public void putLong(long value, byte[] data, int offset, int length) {
        ByteUtil.writeLong(value, data, offset, length);
    }

    @Override
    public long getLong(byte[] data, int offset, int length) {
        return ByteUtil.readLong(data, offset, length);
    }
}
