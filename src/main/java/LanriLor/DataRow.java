package LanriLor;

import java.util.Vector;

/** A row of a DataTable: one ColumnEntry per column, holding that column's value. */
public class DataRow
{
    protected final Vector fields = new Vector();

    public Vector getFields() { return fields; }

    public Vector getValues() { return fields; }

    public ColumnEntry getField(int i) { return (ColumnEntry) fields.get(i); }

    /** The index of the named column, or -1. */
    public int indexOf(String column)
    {
        for (int i = 0; i < fields.size(); i++)
            if (getField(i).getName().equalsIgnoreCase(column)) return i;
        return -1;
    }

    /** The value of the named column, "" when the row has no such column. */
    public String getValue(String column)
    {
        int i = indexOf(column);
        return i < 0 ? "" : getField(i).getValue();
    }

    public String getString(String column) { return getValue(column); }

    public void setValue(int i, byte[] value) { getField(i).setBytes(value); }

    public void setValue(String column, String value)
    {
        int i = indexOf(column);
        if (i >= 0) getField(i).setValue(value);
    }
}
