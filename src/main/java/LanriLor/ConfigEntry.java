package LanriLor;

/** One configuration setting given to WebDavClient.config: "Name" asks for a value, "Name=Value" sets one. */
public class ConfigEntry {
    private final String name;
    private final String value;
    private final boolean get;

    public ConfigEntry(String setting) {
        int eq = setting.indexOf('=');
        get = eq < 0;
        name = (get ? setting : setting.substring(0, eq)).trim();
        value = get ? "" : setting.substring(eq + 1);
    }

    /** The name, in any case. */
    public boolean matches(String n) { return name.equalsIgnoreCase(n); }

    public boolean isGet() { return get; }

    public String getValue() { return value; }

    public boolean getBooleanValue() { return StringUtil.toBoolean(value, false); }

    public int getIntValue() { return StringUtil.parseInt(value, 0); }
}
