package LanriLor;

/** A part of SequenceDecoder: any element, which keeps the tag it is read with. */
class LeadingComponent extends BerElement
{
    LeadingComponent()
    {
        checkTag = false;
    }

    @Override
    public int decodeHeader(byte[] buf, int pos)
    {
        pos = super.decodeHeader(buf, pos);
        if (lengthKnown) adoptTag();
        return pos;
    }
}
