package LanriLor;

import java.nio.charset.StandardCharsets;

/**
 * An import or export parameter of a function module: name, value, RFC type, length, decimals,
 * the dictionary type of a structure or table parameter (tabName) and its description.
 * A structure or table parameter keeps its rows in the table at tableIndex (-1 for a plain value).
 */
public class FunctionParam
{
    private String name = "";
    private byte[] value = new byte[0];
    private String tabName = "";
    private int type;
    private int decimals;
    private int size;
    private String text = "";
    public int tableIndex = -1;

    public FunctionParam() { }

    public FunctionParam(String name, String value, int size)
    {
        this.name = name;
        setValue(value);
        this.size = size;
    }

    public FunctionParam(String name, String value, String tabName, int type, int decimals, int size, String text)
    {
        this(name, value, size);
        this.tabName = tabName;
        this.type = type;
        this.decimals = decimals;
        this.text = text;
    }

    /** A parameter with the value bytes value[start, start+length). */
    public FunctionParam(String name, byte[] value, int start, int length)
    {
        this.name = name;
        if (value != null) setBytes(ByteUtil.copyRange(value, start, length));
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return new String(value, StandardCharsets.UTF_8); }
    public void setValue(String value) { this.value = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8); }
    public byte[] getBytes() { return value; }
    public void setBytes(byte[] value) { this.value = value == null ? new byte[0] : value; }
    public String getTabName() { return tabName; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTypeName() { return DataTable.typeName(type); }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public int getScale() { return decimals; }
    public void setScale(int scale) { decimals = scale; }
    public String getText() { return text; }
    public int getTableIndex() { return tableIndex; }
}
