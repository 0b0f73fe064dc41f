package LanriLor;

/** A part of SequenceValue: any element. */
class SequenceItem extends AbstractSequence
{
}
