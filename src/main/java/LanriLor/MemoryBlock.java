package LanriLor;

import java.util.HashMap;
import java.util.Map;

/** A block of memory: its bytes, and the pointers stored in it by the offset they were stored at. */
class MemoryBlock {
    final byte[] data;
    final Map<Integer, MemoryBase> pointers = new HashMap<Integer, MemoryBase>();

    MemoryBlock(int size) { data = new byte[size]; }
}
