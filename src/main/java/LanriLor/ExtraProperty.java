package LanriLor;

/** A property that CalDav writes into the event as given: NAME;parameters:value. */
public class ExtraProperty {
    private final String name;
    private final String value;
    private String parameters = "";

    public ExtraProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public String getValue() { return value; }

    public String getParameters() { return parameters; }

    public void setParameters(String parameters) { this.parameters = parameters; }

    public static ExtraProperty copyOf(Object obj) {
        if (obj == null) return null;
        ExtraProperty source = (ExtraProperty) obj;
        ExtraProperty copy = new ExtraProperty(source.name, source.value);
        copy.parameters = source.parameters;
        return copy;
    }

    public static boolean isEqual(Object a, Object b) {
        return a == null || b == null ? a == b : ((ExtraProperty) a).line().equals(((ExtraProperty) b).line());
    }

    private String line() { return name + ";" + parameters + ":" + value; }
}
