package LanriLor;

/** The bit reader that BitInputStream reads from; empty once no whole byte is left. */
class BitBuffer extends ByteBitReader {
    public boolean isEmpty() { return remainingBytes() == 0; }
}
