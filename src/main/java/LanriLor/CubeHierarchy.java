package LanriLor;

/** A hierarchy of a cube dimension: name, unique name (the entry's key) and caption (its value). */
public class CubeHierarchy extends EntryItem
{
    public String getUniqueName() { return getKey(); }
    public void setUniqueName(String v) { setKey(v); }
    public String getCaption() { return getValue(); }
    public void setCaption(String v) { setValue(v); }
}
