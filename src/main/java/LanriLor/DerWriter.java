package LanriLor;

/** The DER output buffer under the name the SequenceValue and HeaderBodySequence code uses. */
class DerWriter extends DerOutputStream
{
}
