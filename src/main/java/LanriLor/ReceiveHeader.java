package LanriLor;

/** A part of HeaderBodyValue: any element. */
class ReceiveHeader extends AbstractSequence
{
}
