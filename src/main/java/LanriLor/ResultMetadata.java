package LanriLor;

import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/** The columns of a result set, as its ResultSetMetaData. */
public class ResultMetadata implements ResultSetMetaData {
    public final ColumnDefinition[] columns;

    public ResultMetadata(ColumnDefinition[] columns) {
        this.columns = columns == null ? new ColumnDefinition[0] : columns;
    }

    /** The column at a 1-based index. */
    public ColumnDefinition column(int column) throws SQLException {
        if (column < 1 || column > columns.length)
            throw new SqlException("Column index " + column + " is out of range: the result has " + columns.length + " columns.");
        return columns[column - 1];
    }

    static boolean isNumeric(int type) {
        switch (type) {
        case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT: case Types.REAL:
        case Types.FLOAT: case Types.DOUBLE: case Types.DECIMAL: case Types.NUMERIC:
            return true;
        default:
            return false;
        }
    }

    public int getColumnCount() { return columns.length; }
    public boolean isAutoIncrement(int column) throws SQLException { column(column); return false; }
    public boolean isCaseSensitive(int column) throws SQLException { return !isNumeric(column(column).type); }
    public boolean isSearchable(int column) throws SQLException { column(column); return true; }
    public boolean isCurrency(int column) throws SQLException { column(column); return false; }
    public int isNullable(int column) throws SQLException { column(column); return columnNullableUnknown; }
    public boolean isSigned(int column) throws SQLException { return isNumeric(column(column).type); }
    public int getColumnDisplaySize(int column) throws SQLException { return column(column).size; }
    public String getColumnLabel(int column) throws SQLException { return column(column).label; }
    public String getColumnName(int column) throws SQLException { return column(column).label; }
    public String getSchemaName(int column) throws SQLException { column(column); return ""; }
    public int getPrecision(int column) throws SQLException { return column(column).size; }
    public int getScale(int column) throws SQLException { return column(column).scale; }
    public String getTableName(int column) throws SQLException { return column(column).table; }
    public String getCatalogName(int column) throws SQLException { column(column); return ""; }
    public int getColumnType(int column) throws SQLException { return column(column).type; }
    public String getColumnTypeName(int column) throws SQLException {
        try { return JDBCType.valueOf(column(column).type).getName(); } catch (IllegalArgumentException e) { return "OTHER"; }
    }
    public boolean isReadOnly(int column) throws SQLException { column(column); return true; }
    public boolean isWritable(int column) throws SQLException { column(column); return false; }
    public boolean isDefinitelyWritable(int column) throws SQLException { column(column); return false; }
    public String getColumnClassName(int column) throws SQLException {
        return ResultSetBase.javaClass(column(column).type).getName();
    }
    public <T> T unwrap(Class<T> type) throws SQLException {
        if (type.isInstance(this)) return type.cast(this);
        throw new SqlException("Not a wrapper for " + type.getName());
    }
    public boolean isWrapperFor(Class<?> type) { return type.isInstance(this); }
}
