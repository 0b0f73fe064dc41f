package LanriLor;

/** The DER output buffer under the name the ExtensionsWriter code uses. */
class DerOutput extends DerOutputStream
{
}
