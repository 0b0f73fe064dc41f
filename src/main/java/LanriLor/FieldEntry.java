package LanriLor;

/** A function module parameter under the name the RFC core uses (see FunctionParam). */
public class FieldEntry extends FunctionParam
{
    public FieldEntry() { }

    public FieldEntry(String name, String value, int size) { super(name, value, size); }

    public FieldEntry(String name, String value, String tabName, int type, int decimals, int size, String text)
    {
        super(name, value, tabName, type, decimals, size, text);
    }

    public FieldEntry(String name, byte[] value, int start, int length) { super(name, value, start, length); }
}
