package LanriLor;

/**
 * A 6-byte slot in a memory block: a short count, a short size and a pointer. The pointer is kept
 * in the block's pointer table under the slot's offset + 4.
 */
class MemorySlot {
    private static final MemoryAccess ACCESS = new ByteArrayMemoryAccess();
    private final MemoryBlock block;
    public int offset;

    MemorySlot(MemoryBlock block, int offset) {
        this.block = block;
        this.offset = offset;
    }

    public short getCount() { return (short)ACCESS.getLong(block.data, offset, 2); }

    public void setCount(short value) { ACCESS.putLong(value, block.data, offset, 2); }

    public short getSize() { return (short)ACCESS.getLong(block.data, offset + 2, 2); }

    public void setSize(short value) { ACCESS.putLong(value, block.data, offset + 2, 2); }

    public MemoryBase getPointer() { return block.pointers.get(offset + 4); }

    public void setPointer(MemoryBase pointer) { block.pointers.put(offset + 4, pointer); }
}
