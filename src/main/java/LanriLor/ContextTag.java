/*
 * Decodes and encodes a context tag either through TagSource's own handling or around an inner
 * element that is parsed first and then wrapped.
 */
package LanriLor;

/** A context-tagged element: implicit (its own content) or explicit around another element. */
class ContextTag extends TagSource
{
    private final TagSource inner;

    ContextTag()
    {
        this(null);
    }

    ContextTag(TagSource inner)
    {
        this.inner = inner;
    }

    @Override
    protected int decode(byte[] data, int offset)
    {
        if (inner == null) return super.decode(data, offset);
        offset = inner.parse(data, offset);
        // Until the inner element reports itself decoded, its offset is returned without finishing
        // the outer tag.
        return inner.decoded ? finishDecode(data, offset) : offset;
    }

    @Override
    public void encode(DerOutputStream out)
    {
        if (inner == null) {
            super.encode(out);
            return;
        }
        DerOutputStream content = new DerOutputStream();
        inner.encode(content);
        // The inner encoding goes to its own stream first, so the tag can wrap it before it
        // reaches out.
        content.wrap(tag);
        out.write(content.toByteArray());
    }
}
