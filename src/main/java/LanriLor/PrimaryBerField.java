package LanriLor;

/** The first INTEGER field (the version) of ChainedFilter. */
class PrimaryBerField extends BerField
{
}
