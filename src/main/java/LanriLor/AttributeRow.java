/*
 * Reads and writes go straight to the wrapped AttributeMap. columns maps attribute names to the
 * positions that addValues uses, and assign replaces the whole map from another row.
 */
package LanriLor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/** A ResultRow over an AttributeMap, with an optional name. */
public class AttributeRow implements ResultRow {
    private AttributeMap attributes;
    private String name;
    private boolean headerMode;
    private HashMap columns = new HashMap();

    public AttributeRow() {
        this(new AttributeMap());
    }

    public AttributeRow(AttributeMap attributes) {
        this.attributes = attributes;
    }

    public AttributeMap getAttributes() { return attributes; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public boolean isHeaderMode() { return headerMode; }

    public HashMap getColumns() { return columns; }

    public String getValue(String name) throws DataException { return attributes.getValue(name); }

    public void setValue(String name, String value) { attributes.put(name, value); }

    public int getCount(String name) { return attributes.getCount(name); }

    public String getValueAt(String name, int index) { return attributes.getValueAt(name, index); }

    public String[] findNames(String pattern) { return attributes.findNames(pattern); }

    public void setHeaderMode(boolean headerMode) { this.headerMode = headerMode; }

    public void setColumns(HashMap columns) { this.columns = columns; }

    /**
     * Sets each mapped attribute as a plain value taken from its position, and a position past the
     * end or a null element sets null: columns {a=0, b=2} with values [x, y] give a="x" and
     * b=null.
     */
    public void addValues(Vector values) {
        for (Iterator it = columns.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry col = (Map.Entry)it.next();
            int pos = ((Number)col.getValue()).intValue();
            attributes.put(String.valueOf(col.getKey()), pos < values.size() && values.get(pos) != null ? values.get(pos).toString() : null);
        }
    }

    public void assign(ResultRow row) {
        if (row instanceof AttributeRow) {
            // Clearing first drops any attributes the source row lacks, and an AttributeRow's
            // entries are copied with their array flags intact.
            attributes.clear();
            attributes.addAll(((AttributeRow)row).attributes);
            return;
        }
        // Other rows are copied value by value through "name#", so every attribute becomes an
        // array here, even one with a single value.
        attributes.clear();
        String[] names = row.findNames("*");
        for (int i = 0; i < names.length; i++)
            for (int j = 0; j < row.getCount(names[i]); j++)
                attributes.put(names[i] + "#", row.getValueAt(names[i], j));
    }
}
