package LanriLor;

/** A name and its label, e.g. a table parameter and its dictionary structure. */
public class FieldInfo
{
    private final String name;
    private final String label;

    public FieldInfo(String name, String label) { this.name = name; this.label = label; }

    public String getName() { return name; }
    public String getLabel() { return label; }
}
