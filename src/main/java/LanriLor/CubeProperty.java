package LanriLor;

/**
 * A member property of a cube dimension: name, caption (the item's target), data type (owner),
 * maximum length in characters (flags) and in bytes (priority); selected (enabled) properties are
 * asked for in the query's DIMENSION PROPERTIES.
 */
public class CubeProperty extends AliasItem
{
    public void setCaption(String v) { setTarget(v); }
    public void setDataType(String v) { setOwner(v); }
    public void setMaxLength(int v) { setFlags(v); }
    public void setOctetLength(int v) { setPriority(v); }
    public boolean isSelected() { return isEnabled(); }
}
