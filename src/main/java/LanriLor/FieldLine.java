package LanriLor;

/** One "name: value" line of an HTTP header or of an iCalendar text; an iCalendar name keeps its ";parameters". */
public class FieldLine {
    private final String name;
    private final String value;

    public FieldLine(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public boolean hasName(String n) { return name.equalsIgnoreCase(n); }

    public String getName() { return name; }

    public String getValue() { return value; }
}
