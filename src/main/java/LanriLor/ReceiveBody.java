package LanriLor;

/** A part of ReceiveStep: any element. */
class ReceiveBody extends AbstractSequence
{
}
