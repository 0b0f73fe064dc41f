package LanriLor;

import java.nio.charset.StandardCharsets;

/**
 * A column of a table and, inside a row, that column's value. The layout (offset and length in
 * bytes of the fixed-width row, RFC type, decimals) comes from the table the column belongs to.
 */
public class ColumnEntry
{
    private String name = "";
    private int offset;
    private int length;
    private int intType = -1;
    private int type;
    private int decimals;
    private int precision = -1;
    private int direction;
    private boolean unicode;
    private byte[] value = new byte[0];

    public ColumnEntry() { }

    public ColumnEntry(String name, int offset, int length, int intType, int type, int decimals, boolean unicode)
    {
        this.name = name;
        this.offset = offset;
        this.length = length;
        this.intType = intType;
        this.type = type;
        this.decimals = decimals;
        this.unicode = unicode;
    }

    public String getName() { return name; }
    public int getOffset() { return offset; }
    public int getLength() { return length; }
    public void setLength(int length) { this.length = length; }
    public int getSize() { return length; }
    public int getIntType() { return intType; }
    public boolean isUnicode() { return unicode; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getDecimals() { return decimals; }
    public int getScale() { return decimals; }
    /** The number of digits or characters: the length unless set otherwise. */
    public int getPrecision() { return precision < 0 ? length : precision; }
    public void setPrecision(int precision) { this.precision = precision; }
    public int getDirection() { return direction; }
    public void setDirection(int direction) { this.direction = direction; }
    public byte[] getBytes() { return value; }
    public void setBytes(byte[] value) { this.value = value == null ? new byte[0] : value; }
    public String getValue() { return new String(value, StandardCharsets.UTF_8); }
    public void setValue(String value) { setBytes(value == null ? null : value.getBytes(StandardCharsets.UTF_8)); }
    public void setValue(byte[] value) { setBytes(value); }
}
