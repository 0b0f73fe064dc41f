/*
 * Parses one setting string in the constructor into a trimmed name, an optional value and an
 * index; the getters only read these.
 */
package LanriLor;

/** One config request: "Name" or "Name[i]" queries a setting, "Name=Value" sets it. */
public class ParamAttributes
{
    private final String name;
    private final String value;
    private final int index;

    public ParamAttributes(String setting)
    {
        int eq = setting.indexOf('=');
        String n = (eq < 0 ? setting : setting.substring(0, eq)).trim();
        // The value is not trimmed and may be empty; only a missing '=' leaves it null, which
        // makes isGet true.
        value = eq < 0 ? null : setting.substring(eq + 1);
        int br = n.indexOf('[');
        // For "Columns[2]=x" the name is "Columns" and the text "2" goes to StringUtil.parseInt
        // with 0 as its second argument; without '[' the index is 0.
        index = br < 0 ? 0 : StringUtil.parseInt(n.substring(br + 1, n.indexOf(']', br)).trim(), 0);
        name = br < 0 ? n : n.substring(0, br).trim();
    }

    public boolean matches(String n) { return name.equalsIgnoreCase(n); }
    public boolean isNamed(String n) { return matches(n); }
    public boolean isGet() { return value == null; }
    public boolean isQuery() { return isGet(); }
    public String getName() { return name; }
    public String getValue() { return value == null ? "" : value; }
    public String getString() { return getValue(); }
    public int getInt() { return StringUtil.parseInt(getValue().trim(), 0); }
    public boolean getBoolean() { return StringUtil.toBoolean(getValue().trim(), false); }
    public boolean boolValue() { return getBoolean(); }
    public int getIndex() { return index; }
}
