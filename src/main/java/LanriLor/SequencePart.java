package LanriLor;

/** A part of HeaderBodySequence: any value. */
class SequencePart extends AsnValue
{
}
