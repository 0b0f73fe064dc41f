/*
 * Holds a parameter table as a list of columns plus rows, each row's field list matching the
 * column list by index, and converts a row to and from a fixed-width byte record. Columns are
 * added with a one-letter type that becomes a numeric code. Each added column is copied into every
 * existing row, and each new row gets a copy of every column. getRowBytes and setRowBytes use each
 * column's offset, length and type code, plus the unicode and intType settings, to choose text or
 * binary, the character set and the byte order.
 */
package LanriLor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * A table of a function call (or a structure: one row): its parameter name (value), its dictionary
 * type (name), its columns and rows. Each row can also be read and written as one fixed-width
 * record: character columns take one byte per character (two when unicode), INT/INT2/INT1 and FLOAT
 * columns are binary, big-endian unless intType is 1.
 */
public class DataTable
{
    /**
     * A letter's position is its type code ('C' 0 up to 'b' 10), and TYPE_NAMES holds the name at
     * the same position.
     */
    private static final String TYPE_CHARS = "CDPTXhNFIsb";
    private static final String[] TYPE_NAMES = {"CHAR", "DATE", "BCD", "TIME", "BYTE", "TABLE", "NUM",
        "FLOAT", "INT", "INT2", "INT1"};

    private String name = "";
    private String value = "";
    private int tableType;
    /**
     * The default -1 gives big-endian numbers and UTF-16BE text; only 1 selects little-endian and
     * UTF-16LE.
     */
    private int intType = -1;
    /**
     * Smallest record size getRowBytes produces, even when the columns end earlier.
     */
    private int recordLength;
    private int currentRow = -1;
    private boolean unicode;
    private boolean abapTable;
    private boolean modified;
    protected final Vector<ColumnEntry> columns = new Vector<ColumnEntry>();
    protected final Vector<DataRow> rows = new Vector<DataRow>();

    /** The RFC type code of an ABAP type letter (C 0, D 1, P 2, T 3, X 4, h 5, N 6, F 7, I 8, s 9, b 10, u/v 17, a 23, e 24, g 29, y 30). */
    public static int toSapType(char c)
    {
        // Example: 'F' is at position 7, so it maps to 7 (FLOAT); a letter not handled, such as
        // 'Z', maps to 0 like 'C'.
        int i = TYPE_CHARS.indexOf(c);
        if (i >= 0) return i;
        switch (c) {
            case 'u': case 'v': return 17;
            case 'a': return 23;
            case 'e': return 24;
            case 'g': return 29;
            case 'y': return 30;
            default: return 0;
        }
    }

    public static String typeName(int type)
    {
        // Codes 0..10 index TYPE_NAMES (9 gives "INT2"); codes outside it and not listed give
        // "UNKNOWN".
        if (type >= 0 && type < TYPE_NAMES.length) return TYPE_NAMES[type];
        switch (type) {
            case 17: return "STRUCTURE";
            case 23: return "DECF16";
            case 24: return "DECF34";
            case 29: return "STRING";
            case 30: return "XSTRING";
            default: return "UNKNOWN";
        }
    }

    public void setUnicode(boolean unicode) { this.unicode = unicode; }
    public void setIntType(int intType) { this.intType = intType; }
    public void setAbapTable(boolean abapTable) { this.abapTable = abapTable; }
    public boolean isAbapTable() { return abapTable; }
    public void setRecordLength(int recordLength) { this.recordLength = recordLength; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    /** 1 for a structure parameter, 0 for a table. */
    public int getTableType() { return tableType; }
    public void setTableType(int tableType) { this.tableType = tableType; }
    public void setModified(boolean modified) { this.modified = modified; }
    public boolean isModified() { return modified; }

    /** Adds a column; a length of -1 means a value of any length. */
    public void addColumn(String column, int offset, int length, char type)
    {
        addColumn(column, offset, length, type, 0);
    }

    public void addColumn(String column, int offset, int length, char type, int decimals)
    {
        // The entry takes intType and unicode as they are now, so those setters have to be called
        // before columns are added.
        ColumnEntry c = new ColumnEntry(column, offset, length, intType, toSapType(type), decimals, unicode);
        columns.add(c);
        for (DataRow r : rows) r.fields.add(copyOf(c));
    }

    public int getColumnCount() { return columns.size(); }
    public String getColumnName(int i) { return columns.get(i).getName(); }
    public int getColumnOffset(int i) { return columns.get(i).getOffset(); }
    public int getColumnLength(int i) { return columns.get(i).getLength(); }
    public int getColumnType(int i) { return columns.get(i).getType(); }
    public int getColumnDecimals(int i) { return columns.get(i).getDecimals(); }

    public int getRowCount() { return rows.size(); }
    public int getSize() { return rows.size(); }

    /** Drops rows past n or adds empty rows up to n. */
    public void setRowCount(int n)
    {
        // A negative n empties the table; growing goes through addRow, so new rows get a field for
        // every column.
        if (n < rows.size()) rows.setSize(Math.max(n, 0));
        while (rows.size() < n) addRow();
        modified = true;
    }

    public DataRow addRow()
    {
        Row r = new Row();
        for (ColumnEntry c : columns) r.fields.add(copyOf(c));
        rows.add(r);
        modified = true;
        return r;
    }

    public DataRow getRow(int i)
    {
        selectRow(i);
        return rows.get(i);
    }

    public void selectRow(int i)
    {
        // Only checks the bounds; currentRow is not changed. Out-of-range indexes throw
        // ConfigException 432.
        if (i < 0 || i >= rows.size())
            throw new ConfigException(432, "Invalid Row Index (out of bounds).");
    }

    public void setCurrentRow(int i)
    {
        selectRow(i);
        currentRow = i;
    }

    public int getCurrentRow() { return currentRow; }

    /** Removes all rows and columns. */
    public void clear()
    {
        // Leaves modified and recordLength as they were.
        rows.clear();
        columns.clear();
        currentRow = -1;
    }

    private ColumnEntry copyOf(ColumnEntry c)
    {
        return new ColumnEntry(c.getName(), c.getOffset(), c.getLength(), intType, c.getType(), c.getDecimals(), unicode);
    }

    private Charset charset()
    {
        // Without unicode each character is one ISO-8859-1 byte; with it, the UTF-16 byte order
        // follows intType.
        return !unicode ? StandardCharsets.ISO_8859_1 : intType == 1 ? StandardCharsets.UTF_16LE : StandardCharsets.UTF_16BE;
    }

    private int binaryLength(int type)
    {
        // Byte width by type code: INT 4, INT2 2, INT1 1, FLOAT 8; 0 means the column is written
        // as text.
        return type == 8 ? 4 : type == 9 ? 2 : type == 10 ? 1 : type == 7 ? 8 : 0;
    }

    /** Row i as one fixed-width record. */
    public byte[] getRowBytes(int i, Object owner)
    {
        DataRow r = getRow(i);
        int size = recordLength;
        // The record reaches the end of the furthest column. Example: columns at 0 (length 10) and
        // 10 (length 4) with recordLength 0 give 14 bytes.
        for (ColumnEntry c : columns) size = Math.max(size, c.getOffset() + c.getLength());
        byte[] b = new byte[size];
        ByteBuffer buf = ByteBuffer.wrap(b).order(intType == 1 ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        for (int k = 0; k < columns.size(); k++) {
            ColumnEntry c = columns.get(k);
            String v = r.getField(k).getValue().trim();
            int bin = binaryLength(c.getType());
            // Columns with no fixed length (for example -1) have no place in the record and are
            // skipped.
            if (c.getLength() <= 0) continue;
            // Floats are written with the buffer's byte order, and an empty value becomes 0.
            if (bin == 8) buf.putDouble(c.getOffset(), v.isEmpty() ? 0 : Double.parseDouble(v));
            else if (bin > 0) {
                // Unparsable text becomes 0. Example: INT 258 is written as 00 00 01 02
                // big-endian, or 02 01 00 00 when intType is 1.
                long n = StringUtil.parseInt(v, 0);
                for (int j = 0; j < bin; j++)
                    b[c.getOffset() + j] = (byte) (n >> (8 * (intType == 1 ? j : bin - 1 - j)));
            } else {
                // Text is padded with spaces to the column length and then copied up to the column
                // length in bytes; longer values are cut off.
                byte[] text = String.format("%-" + c.getLength() + "s", r.getField(k).getValue()).getBytes(charset());
                System.arraycopy(text, 0, b, c.getOffset(), Math.min(text.length, c.getLength()));
            }
        }
        return b;
    }

    /** Sets row i from one fixed-width record; character values lose their trailing spaces. */
    public void setRowBytes(int i, byte[] b, Object owner)
    {
        DataRow r = getRow(i);
        ByteBuffer buf = ByteBuffer.wrap(b).order(intType == 1 ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        for (int k = 0; k < columns.size(); k++) {
            ColumnEntry c = columns.get(k);
            int bin = binaryLength(c.getType());
            int end = Math.min(b.length, c.getOffset() + c.getLength());
            // Skips columns with no length, columns past the end of the record, and binary columns
            // the record doesn't fully hold.
            if (c.getLength() <= 0 || end <= c.getOffset() || end - c.getOffset() < bin) continue;
            String v;
            if (bin == 8) v = Double.toString(buf.getDouble(c.getOffset()));
            else if (bin > 0) {
                long n = 0;
                for (int j = 0; j < bin; j++)
                    n |= (b[c.getOffset() + j] & 0xFFL) << (8 * (intType == 1 ? j : bin - 1 - j));
                // INT and INT2 are sign-extended, INT1 is not. Example: FF FF gives "-1" for INT2,
                // while FF gives "255" for INT1.
                v = Long.toString(bin == 4 ? (int) n : bin == 2 ? (short) n : n);
            } else v = new String(b, c.getOffset(), end - c.getOffset(), charset()).replaceAll("\\s+$", "");
            r.getField(k).setValue(v);
        }
        modified = true;
    }
}
