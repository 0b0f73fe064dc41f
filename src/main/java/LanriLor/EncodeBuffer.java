package LanriLor;

/** The DER output buffer under the name the TwoStageDecoder code uses. */
class EncodeBuffer extends DerOutputStream
{
}
