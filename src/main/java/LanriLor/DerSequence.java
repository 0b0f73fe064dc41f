/*
 * Decodes a SEQUENCE's content in pieces that may arrive over several calls. The content's end is
 * fixed on the first call. An item that is only partly decoded is kept and resumed on the next
 * call, and finished items collect in items. Encoding writes every item into a fresh buffer and
 * wraps it with typeCode.
 */
package LanriLor;

import java.util.Vector;

/** A SEQUENCE OF elements that newItem makes, decoded as they arrive into items. */
class DerSequence extends DerElement
{
    Vector items = new Vector();
    private DerElement current = null;
    private int end = -1;

    protected DerElement newItem()
    {
        return new DerElement();
    }

    @Override
    protected int decodeContent(byte[] data, int offset)
    {
        if (indefinite) {
            throw new ConfigException(702, "Not implemented.");
        }
        // A negative end marks the first call for this element, so items are cleared only once.
        if (end < 0) {
            end = offset + contentLength;
            items.clear();
        }
        while (offset < end) {
            if (current == null) current = newItem();
            offset = current.decodeFrom(data, offset);
            // When the data runs out inside an item, the same item continues on the next call, not
            // a new one.
            if (!current.complete) return offset;
            items.add(current);
            current = null;
        }
        return skipEndOfContents(data, offset);
    }

    @Override
    public void writeTo(DerOutput output)
    {
        DerOutput contents = new DerOutput();
        for (Object item : items) ((DerElement)item).writeTo(contents);
        contents.wrap(typeCode);
        output.write(contents.toByteArray());
    }
}
