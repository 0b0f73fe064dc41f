package LanriLor;

/** The count, size and pointer of a slot, held outside any memory block. */
class CursorState {
    short count;
    short size;
    MemoryBase pointer;

    CursorState(MemorySlot slot) {
        count = slot.getCount();
        size = slot.getSize();
        pointer = slot.getPointer();
    }

    private CursorState(CursorState other) {
        count = other.count;
        size = other.size;
        pointer = other.pointer;
    }

    CursorState copy() { return new CursorState(this); }
}
