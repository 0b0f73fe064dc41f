package LanriLor;

/** A pointer into a memory block: the block and an offset in it. */
class MemoryBase {
    protected MemoryBlock block;
    protected int offset;

    public MemoryBase(MemoryBlock block, int offset) {
        this.block = block;
        this.offset = offset;
    }

    /** Moves the pointer by the given number of bytes. */
    public void advance(int elements) { offset += elements; }
}
