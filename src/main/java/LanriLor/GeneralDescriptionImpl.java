package LanriLor;

import java.util.ArrayList;
import java.util.List;

/**
 * A description result (metadata listings): rows given as ResultRows, or as one flat array of
 * values read columns.length at a time.
 */
public class GeneralDescriptionImpl extends ResultSetBase {
    protected final Settings settings;

    public GeneralDescriptionImpl(List<ResultRow> rows, ColumnDefinition[] columns, Settings settings) {
        super(rows, columns);
        this.settings = settings;
    }

    public GeneralDescriptionImpl(String[] values, ColumnDefinition[] columns, Settings settings) {
        this(split(values, columns), columns, settings);
    }

    private static List<ResultRow> split(String[] values, ColumnDefinition[] columns) {
        List<ResultRow> rows = new ArrayList<ResultRow>();
        for (int i = 0; i + columns.length <= values.length && columns.length > 0; i += columns.length) {
            AttributeRow row = new AttributeRow();
            for (int j = 0; j < columns.length; j++)
                row.setValue(columns[j].name, values[i + j]);
            rows.add(row);
        }
        return rows;
    }
}
