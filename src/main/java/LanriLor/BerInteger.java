package LanriLor;

/** An INTEGER of ContentSequence. */
class BerInteger extends TagSource
{
    BerInteger()
    {
        tag = 2;
    }
}
