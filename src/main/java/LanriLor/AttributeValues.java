package LanriLor;

/** The values of an attribute: a SET OF any values. */
class AttributeValues extends AttributeSet
{
}
