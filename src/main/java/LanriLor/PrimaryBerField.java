package LanriLor;

/** The first INTEGER field (the version) of RsaPrivateKey. */
class PrimaryBerField extends BerField
{
}
