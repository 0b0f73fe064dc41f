package LanriLor;

/**
 * Both operations delegate to ByteUtil and pass the address, offset and length unchanged.
 */
class UnsafeMemoryAccess extends MemoryAccess {

    @Override
    public void putBytes(long baseAddress, byte[] data, int offset, int length) {
        ByteUtil.writeLong(baseAddress, data, offset, length);
    }

    @Override
    public long getLong(byte[] data, int offset, int length) {
        return ByteUtil.readLong(data, offset, length);
    }
}
