package LanriLor;

/** One parameter of a ContentLine, such as TYPE=home. */
public class Parameter {
    private final String value;
    private final String name;

    public Parameter(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getName() { return name; }

    public String getValue() { return value; }
}
