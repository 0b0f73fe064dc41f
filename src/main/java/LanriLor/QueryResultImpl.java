package LanriLor;

import java.sql.JDBCType;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The rows a query or procedure returns, with their columns: given as ResultMetadata, or described
 * by the function's rows (one per column: name, xs:type and columnsize, as an rsb:info attr
 * declares them) or else by the attribute names of the rows themselves.
 */
public class QueryResultImpl extends ResultSetBase {
    /** Rows of nested tables by name, kept beside the main rows (may be null). */
    protected final Hashtable<String, List<ResultRow>> childRows;
    protected final ConnectionProperties connectionProperties;
    /** Whether the caller asked for formatted column names; the labels are the definitions' own. */
    protected final boolean formatColNames;

    public QueryResultImpl(List<ResultRow> records, Hashtable<String, List<ResultRow>> xmlRecords, ResultMetadata metadata, ConnectionProperties connectionProperties, boolean formatColNames) {
        super(records, metadata.columns);
        this.metadata = metadata;
        this.childRows = xmlRecords;
        this.connectionProperties = connectionProperties;
        this.formatColNames = formatColNames;
    }

    public QueryResultImpl(List<ResultRow> records, Hashtable<String, List<ResultRow>> xmlRecords, ResultMetadata metadata, ConnectionProperties connectionProperties) {
        this(records, xmlRecords, metadata, connectionProperties, false);
    }

    public QueryResultImpl(List<ResultRow> records, List<ResultRow> function, ConnectionProperties connectionProperties) throws SQLException {
        this(records, null, new ResultMetadata(describe(records, function)), connectionProperties, false);
    }

    private static ColumnDefinition[] describe(List<ResultRow> records, List<ResultRow> function) throws SQLException {
        List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
        List<String> names = new ArrayList<String>();
        try {
            for (ResultRow row : function == null ? new ArrayList<ResultRow>() : function)
                columns.add(new ColumnDefinition(row.getValue("name"), StringUtil.parseInt(row.getValue("columnsize"), 255), xsType(row.getValue("xs:type"))));
            for (ResultRow row : columns.isEmpty() && records != null ? records : new ArrayList<ResultRow>())
                for (String name : row.findNames("*"))
                    if (!names.contains(name.toLowerCase()) && names.add(name.toLowerCase()))
                        columns.add(new ColumnDefinition(name, 255, Types.VARCHAR));
        } catch (DataException e) {
            throw new SqlException(e.getMessage());
        }
        return columns.toArray(new ColumnDefinition[columns.size()]);
    }

    /** The java.sql.Types type of an xs:type name (string, int, long, double, decimal, boolean, date, datetime, time). */
    static int xsType(String type) {
        String name = type == null ? "" : type.toUpperCase();
        name = name.equals("INT") ? "INTEGER" : name.equals("LONG") ? "BIGINT" : name.equals("DATETIME") ? "TIMESTAMP" : name.equals("BOOL") ? "BOOLEAN" : name;
        try {
            return JDBCType.valueOf(name).getVendorTypeNumber();
        } catch (IllegalArgumentException e) {
            return Types.VARCHAR;
        }
    }
}
