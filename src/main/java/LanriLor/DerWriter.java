package LanriLor;

/** The DER output buffer under the name the SequenceValue and ReceiveStep code uses. */
class DerWriter extends DerOutputStream
{
}
