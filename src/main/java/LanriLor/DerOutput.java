package LanriLor;

/** The DER output buffer under the name the Extensions code uses. */
class DerOutput extends DerOutputStream
{
}
