package LanriLor;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One connection's session: its properties, the catalog its SQL and metadata read from SAP, and
 * the SQL engine with the session's variables. Every statement runs through execute.
 */
public class SessionContext implements RowSource {
    private static final Pattern CALL_ESCAPE = Pattern.compile("\\s*\\{\\s*call\\s+([^\\s(}]+)\\s*(\\(.*\\))?\\s*\\}\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public final Connection connection;
    public final ConnectionProperties properties;
    /** Where tables, columns and procedures come from: SAP, through its operations (SapCatalog). */
    public Catalog catalog;
    private final QueryEngine engine = new QueryEngine(this);

    public SessionContext(Connection connection, ConnectionProperties properties) {
        this.connection = connection;
        this.properties = properties;
        this.catalog = new SapCatalog(properties);
    }

    public TableData read(String table, List<String> columns, String where, int rowCount, int skip) throws Exception {
        return catalog.read(table, columns, where, rowCount, skip);
    }

    public TableData call(String procedure, List<Object> arguments) throws Exception {
        return catalog.call(procedure, arguments);
    }

    /** The SQL with a JDBC call escape "{call name(...)}" written as "EXEC name(...)". */
    public static String nativeSQL(String sql) {
        Matcher m = CALL_ESCAPE.matcher(sql);
        return m.matches() ? "EXEC " + m.group(1) + (m.group(2) == null ? "" : m.group(2)) : sql;
    }

    /**
     * Runs the statements of the text in order, each with the values of its "?" parameters in
     * order. The last one's rows come back as a result set; a statement without rows gives an
     * EmptyResultSetImpl with its update count.
     */
    public ResultSetBase execute(String sql, List<?> parameters) throws SQLException {
        TableData data = null;
        try {
            for (SqlStatement statement : SqlStatement.parseAll(nativeSQL(sql)))
                data = engine.execute(statement, parameters);
        } catch (Exception e) {
            throw SqlException.from(e);
        }
        if (data == null)
            return DriverFactory.createEmptyResultSet(0);
        ColumnDefinition[] columns = new ColumnDefinition[data.columns.size()];
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < columns.length; i++) {
            String label = data.columns.get(i);
            columns[i] = new ColumnDefinition(names.contains(label.toLowerCase()) ? label + "$" + (i + 1) : label, 1, data.types.get(i));
            columns[i].label = label;
            names.add(columns[i].name.toLowerCase());
        }
        List<ResultRow> rows = new ArrayList<ResultRow>();
        for (Object[] values : data.rows) {
            AttributeRow row = new AttributeRow();
            for (int i = 0; i < columns.length; i++) {
                Object v = i < values.length ? values[i] : null;
                String text = v == null ? null : v instanceof BigDecimal ? ((BigDecimal)v).toPlainString() : v.toString();
                row.setValue(columns[i].name, text);
                columns[i].size = Math.max(columns[i].size, text == null ? 0 : text.length());
                columns[i].scale = Math.max(columns[i].scale, v instanceof BigDecimal ? ((BigDecimal)v).scale() : 0);
            }
            rows.add(row);
        }
        return DriverFactory.createQueryResult(rows, null, new ResultMetadata(columns), properties);
    }
}
