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

    void appendSegment(byte[] data, int start, int end, int kind)
    {
        writeTlv(data, start, end - start, kind);
    }

    int getEnd()
    {
        return getStart() + getLength();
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
