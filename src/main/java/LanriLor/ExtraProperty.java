package LanriLor;

/**
 * A property that CalDav writes into the event as given: NAME:value. Parameters, if any, are
 * given in the name ("X-NOTE;LANGUAGE=en"), so getParameters has none of its own.
 */
public class ExtraProperty {
    private final String name;
    private final String value;

    public ExtraProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public String getValue() { return value; }

    public String getParameters() { return ""; }

    public static ExtraProperty copyOf(Object obj) {
        return obj == null ? null : new ExtraProperty(((ExtraProperty) obj).name, ((ExtraProperty) obj).value);
    }

    public static boolean isEqual(Object a, Object b) {
        if (a == null || b == null) return a == b;
        ExtraProperty x = (ExtraProperty) a, y = (ExtraProperty) b;
        return x.name.equals(y.name) && x.value.equals(y.value);
    }
}
