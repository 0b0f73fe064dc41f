package LanriLor;

/** A part of ReceiveStep: any element. */
class ReceiveHeader extends AbstractSequence
{
}
