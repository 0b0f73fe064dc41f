/*
 * Copies a JDBC result set into memory when built: columns turns the source metadata into column
 * definitions with unique names, then each source row becomes an AttributeRow keyed by those
 * names, every value read with getString.
 */
package LanriLor;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** A copy held in memory of all rows of another result set, which it reads to the end and closes. */
public class CacheResultSetImpl extends ResultSetBase {
    protected final SessionContext session;

    public CacheResultSetImpl(SessionContext session, ResultSet resultSet) throws SQLException {
        super(new ArrayList<ResultRow>(), columns(resultSet.getMetaData()));
        this.session = session;
        // Closes the source after the last row and also when a read fails, in which case
        // construction throws.
        try (ResultSet source = resultSet) {
            while (source.next()) {
                AttributeRow row = new AttributeRow();
                for (int i = 0; i < metadata.columns.length; i++)
                    row.setValue(metadata.columns[i].name, source.getString(i + 1));
                rows.add(row);
            }
        }
    }

    private static ColumnDefinition[] columns(ResultSetMetaData meta) throws SQLException {
        ColumnDefinition[] columns = new ColumnDefinition[meta.getColumnCount()];
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < columns.length; i++) {
            String label = meta.getColumnLabel(i + 1);
            // A label already used, ignoring case, gets "$" and its 1-based position: labels ID,
            // id become names ID, id$2.
            columns[i] = new ColumnDefinition(names.contains(label.toLowerCase()) ? label + "$" + (i + 1) : label, meta.getColumnDisplaySize(i + 1), meta.getColumnType(i + 1));
            columns[i].label = label;
            columns[i].table = meta.getTableName(i + 1);
            names.add(columns[i].name.toLowerCase());
        }
        return columns;
    }
}
