package LanriLor;

/**
 * BerElement under the names of DelimiterFilter and its parts: terminator is the tag (-1 keeps
 * expectedTag), unicode the indefinite-length flag, maxLength and suffixLength the content length,
 * prefixLength the header length; scan/process resume decoding and set found/done, filter decodes
 * the content and finish ends it; encodeTo/writeTo write the element. setEnabled turns the tag
 * check on or off, setActive marks an optional part present, and reset makes a part decoded
 * without a tag check keep the tag it was read with.
 */
class StreamEncoder extends BerElement
{
    int terminator = -1;
    boolean unicode;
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
        offset = decodeFrom(src, offset);
        found = done = complete;
        return offset;
    }

    @Override
    public int decodeHeader(byte[] buf, int pos)
    {
        pos = super.decodeHeader(buf, pos);
        unicode = indefinite;
        maxLength = suffixLength = contentLength;
        prefixLength = headerLength;
        return pos;
    }

    @Override
    protected void checkTagMatch()
    {
        if (terminator >= 0) expectedTag = terminator;
        super.checkTagMatch();
    }

    @Override
    protected int decodeContent(byte[] src, int offset)
    {
        return filter(src, offset);
    }

    protected int filter(byte[] src, int offset)
    {
        return super.decodeContent(src, offset);
    }

    protected int finish(byte[] src, int offset)
    {
        return skipEndOfContents(src, offset);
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
        super.encode(out);
    }

    public void writeTo(DerOutputStream out)
    {
        encodeTo(out);
    }
}
