package LanriLor;

/** A BOOLEAN of ContentSequence. */
class BerBoolean extends TagSource
{
    BerBoolean()
    {
        tag = 1;
    }
}
