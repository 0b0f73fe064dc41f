package LanriLor;

/** A part of HeaderBodySequence: any element. */
class ReceiveHeader extends AbstractSequence
{
}
