package LanriLor;

import java.sql.SQLException;

/**
 * Another result set's rows shown through other columns: those colDes names (all when null), in
 * its order, under the labels of onReplaceColDesc when given. It has its own cursor.
 */
public class ProxyResultSetImpl extends ResultSetBase {
    protected final ResultSetBase resultSet;
    protected final ConnectionProperties connectionProperties;

    public ProxyResultSetImpl(ResultSetBase resultSet, ColumnDescriptor colDes, ColumnDescriptor onReplaceColDesc, ConnectionProperties connProps) throws SQLException {
        super(resultSet.rows, columns(resultSet, colDes, onReplaceColDesc));
        this.resultSet = resultSet;
        this.connectionProperties = connProps;
    }

    private static ColumnDefinition[] columns(ResultSetBase resultSet, ColumnDescriptor colDes, ColumnDescriptor onReplace) throws SQLException {
        ColumnDefinition[] shown = colDes == null ? resultSet.metadata.columns : colDes.columns;
        ColumnDefinition[] columns = new ColumnDefinition[shown.length];
        for (int i = 0; i < shown.length; i++) {
            ColumnDefinition source = resultSet.metadata.column(resultSet.findColumn(shown[i].name));
            columns[i] = new ColumnDefinition(source.name, source.size, source.type);
            columns[i].table = source.table;
            columns[i].label = onReplace != null && i < onReplace.columns.length ? onReplace.columns[i].label : source.label;
        }
        return columns;
    }
}
