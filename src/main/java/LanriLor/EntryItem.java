package LanriLor;

/** An entry of three texts: key, value and name (a cube hierarchy: unique name, caption, name). */
public class EntryItem
{
    private String key = "";
    private String value = "";
    private String name = "";

    public String getKey() { return key; }
    public void setKey(String v) { key = v; }
    public String getValue() { return value; }
    public void setValue(String v) { value = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
}
