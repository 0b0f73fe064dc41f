package LanriLor;

/**
 * TagSource under the names of OptionalPartSequence and its parts: fixedTag is the tag (-1 keeps
 * expectedTag), indefiniteLength the indefinite-length flag, maxLength and suffixLength the
 * content length, prefixLength the header length; scan/process resume decoding and set found/done,
 * filter decodes the content and finish ends it; encodeTo/writeTo write the element. setEnabled
 * turns the tag check on or off, setActive marks an optional part present, and reset makes a part
 * decoded without a tag check keep the tag it was read with.
 */
class StreamEncoder extends TagSource
{
    int fixedTag = -1;
    boolean indefiniteLength;
    int maxLength;
    int prefixLength;
    int suffixLength;
    boolean found;
    boolean done;
    private boolean active = true;

    public int scan(byte[] src, int offset)
    {
        return process(src, offset);
    }

    public int process(byte[] src, int offset)
    {
        offset = parse(src, offset);
        found = done = decoded;
        return offset;
    }

    @Override
    public int decodeHeader(byte[] buf, int pos)
    {
        tag = fixedTag >= 0 ? fixedTag : expectedTag;
        pos = super.decodeHeader(buf, pos);
        indefiniteLength = indefinite;
        maxLength = suffixLength = contentLength;
        prefixLength = headerLength;
        return pos;
    }

    @Override
    protected int decodeContent(byte[] src, int offset)
    {
        return filter(src, offset);
    }

    protected int filter(byte[] src, int offset)
    {
        return super.decode(src, offset);
    }

    protected int byteAt(byte[] src, int offset)
    {
        return readByte(src, offset);
    }

    public void setEnabled(boolean checkTag)
    {
        setCheckTag(checkTag);
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public boolean isActive()
    {
        return active;
    }

    public void reset()
    {
        adoptTag();
    }

    @Override
    public void encode(DerOutputStream out)
    {
        encodeTo(out);
    }

    public void encodeTo(DerOutputStream out)
    {
        out.writeTagged(value, expectedTag);
    }

    public void writeTo(DerOutputStream out)
    {
        encodeTo(out);
    }
}
