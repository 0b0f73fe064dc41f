package LanriLor;

/** AsnBuffer under the names the RC2 parameter codec uses. */
class StateBuffer extends AsnBuffer
{
    StateBuffer()
    {
    }

    StateBuffer(byte[] data)
    {
        super(data);
    }

    /** Sets the tag of the element being written. */
    void writeInt(int tag)
    {
        writeTag(tag);
    }

    void appendSegment(byte[] data, int start, int end, int kind)
    {
        writeTlv(data, start, end - start, kind);
    }

    int getEnd()
    {
        return getStart() + getLength();
    }

    int getMark()
    {
        return getKind();
    }

    StateBuffer readNested()
    {
        enter();
        return this;
    }

    void finishNested()
    {
        exit();
    }
}
