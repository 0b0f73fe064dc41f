package LanriLor;

/** A field value read from a function's table row, as IdocDocument takes it. */
public class ValueHolder
{
    private String value = "";

    public void set(String value) { this.value = value == null ? "" : value; }
    public String asString() { return value; }
}
