package LanriLor;

/** The DER output buffer under the name the SequenceValue and HeaderBodyValue code uses. */
class DerWriter extends DerOutputStream
{
}
