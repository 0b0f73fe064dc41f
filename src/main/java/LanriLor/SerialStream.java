package LanriLor;

/** AsnBuffer under the name OptionalSerializer uses: an absent value is written as BOOLEAN FALSE. */
class SerialStream extends AsnBuffer
{
    SerialStream()
    {
    }

    SerialStream(byte[] data)
    {
        super(data);
    }

    void writeBoolean(boolean value)
    {
        write(new byte[] { (byte)(value ? 0xff : 0) }, 1);
    }

    /** True, after reading it, when the next element is NULL or BOOLEAN FALSE; also at the end. */
    boolean isNullValue()
    {
        if (atEnd()) return true;
        int start = pos, tag = peekTag();
        byte[] b = readBytes();
        if (tag == 5 || (tag == 1 && b.length == 1 && b[0] == 0)) return true;
        pos = start;
        return false;
    }
}
