package LanriLor;

/** A part of HeaderBodySequence: any element. */
class ReceiveBody extends AbstractSequence
{
}
