package LanriLor;

import java.util.ArrayList;
import java.util.List;

/** Rows as plain data: column names, their java.sql.Types and one Object[] per row. */
public class TableData
{
    public final List<String> columns = new ArrayList<String>();
    public final List<Integer> types = new ArrayList<Integer>();
    public final List<Object[]> rows = new ArrayList<Object[]>();

    public TableData addColumn(String name, int type)
    {
        columns.add(name);
        types.add(type);
        return this;
    }

    public TableData addRow(Object... values)
    {
        rows.add(values);
        return this;
    }
}
