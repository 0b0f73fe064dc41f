package LanriLor;

import java.util.HashMap;
import java.util.Vector;

/**
 * One row (item) of attributes that operations read and write and that result sets are built
 * from. Names are compared ignoring case; "name#" in setValue appends to the array "name".
 */
public interface ResultRow {
    /** The value of an attribute, null when it is not set; reading an array as a value throws. */
    String getValue(String name) throws DataException;

    void setValue(String name, String value);

    /** The number of values of an attribute (0 when not set). */
    int getCount(String name);

    /** The value at a 0-based index of an attribute, or null. */
    String getValueAt(String name, int index);

    /** The attribute names matching a pattern ("*" is any text). */
    String[] findNames(String pattern);

    /** Marks a tabular row, whose attributes are the columns of setColumns. */
    void setHeaderMode(boolean headerMode);

    /** The column names of a tabular row, each mapped to its position in addValues. */
    void setColumns(HashMap columns);

    /** Sets each column of setColumns to the value at its position. */
    void addValues(Vector values);

    /** Replaces this row's attributes with a copy of another row's. */
    void assign(ResultRow row);
}
