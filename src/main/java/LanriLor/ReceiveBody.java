package LanriLor;

/** A part of HeaderBodyValue: any element. */
class ReceiveBody extends AbstractSequence
{
}
