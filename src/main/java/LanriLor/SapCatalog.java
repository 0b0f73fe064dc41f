package LanriLor;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What a connection's SQL reads from SAP (SessionContext.catalog), through the SAP operations run
 * with the connection properties as their connection inputs. SELECT reads a table with
 * GetTableOperation (the pushed-down condition, the fields, row count and skip; with Pagesize, page
 * by page on one client kept under a ConnectionGuid), typed by the table's dictionary fields
 * (ColumnRequest, TableMetadata). The tables are the Tables property's, else the transparent tables
 * of the dictionary (DD02L). The procedures run an operation (their parameters are its declared
 * inputs other than the connection's, in order) or a schema script (.rsb) in the Location folder
 * through the script engine (parameter X as inputs X and INPUT_X). It is the scripts' language service:
 * "_connection" holds the connection properties, "_query" the procedure running. What the
 * operations log (the SAP events, the schema files written) goes to the Logfile.
 */
public class SapCatalog implements Catalog, LanguageService {
    private static final Map<String, Class> OPERATIONS = new LinkedHashMap<String, Class>();
    /** The connection properties the operations take as their connection inputs. */
    private static final java.util.Set<String> CONNECTION = new java.util.TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
    private static final String[] JAVA_TYPES = { "string", "int", "double", "decimal", "date", "time" };
    private static final int[] SQL_TYPES = { Types.VARCHAR, Types.INTEGER, Types.DOUBLE, Types.DECIMAL, Types.DATE, Types.TIME };
    static {
        OPERATIONS.put("SearchFunctions", RfcFunctionSearch.class);
        OPERATIONS.put("ListQueries", QueryListCommand.class);
        OPERATIONS.put("ExecuteABAP", AbapExecuteOperation.class);
        OPERATIONS.put("CreateFunctionSchema", SchemaGenerator.class);
        OPERATIONS.put("GetRowCount", SapTableReader.class);
        CONNECTION.addAll(Arrays.asList("ConnectionType", "Host", "SystemNumber", "GatewayHost", "GatewayService", "RFCUrl", "Client", "User", "Password",
            "Language", "Charset", "Destination", "MessageServer", "SystemId", "Group", "SNCName", "SNCQop", "SNCMode", "SNCPartnerName", "SNCLibPath",
            "UseUnicodeRFC", "Timeout", "ReadTableFunction", "Location", "Logfile", "Verbosity"));
        ScriptContext.getRegistry().registerClass(AbapExecutor.class, "");
    }

    private final ConnectionProperties properties;
    private final Map<String, ColumnDefinition[]> columns = new HashMap<String, ColumnDefinition[]>();
    private String procedure = "";

    public SapCatalog(ConnectionProperties properties) {
        this.properties = properties;
    }

    public ResultRow getSection(String name) {
        AttributeRow row = new AttributeRow();
        if (name.equals("_connection"))
            for (String property : CONNECTION)
                row.setValue(property, properties.get(property));
        else if (name.equals("_query"))
            row.setValue("Table", procedure);
        return row;
    }

    /** An input row of name, value pairs; null values are left out. */
    private static AttributeRow inputs(String... pairs) {
        AttributeRow row = new AttributeRow();
        for (int i = 0; i < pairs.length; i += 2)
            if (pairs[i + 1] != null)
                row.setValue(pairs[i], pairs[i + 1]);
        return row;
    }

    /** A script context with this language service, logging to the Logfile when one is set. */
    private ScriptContext context() {
        ScriptContext context = new ScriptContext();
        context.setService("language.service", this);
        final String logfile = properties.get("Logfile");
        if (logfile.length() > 0)
            context.logger = new ScriptLogger(new java.io.Writer() {
                public void write(char[] text, int offset, int length) throws java.io.IOException {
                    Files.write(java.nio.file.Paths.get(logfile), new String(text, offset, length).getBytes(StandardCharsets.UTF_8),
                        java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
                }
                public void flush() { }
                public void close() { }
            });
        return context;
    }

    private List<ResultRow> run(SchemaProvider operation, ResultRow in) throws DataException {
        return run(operation, in, StringUtil.nameOf(operation));
    }

    /**
     * Runs an operation with the connection properties and these inputs, resolved by its rsb:info
     * as a script's call is (defaults, required inputs); returns the rows it pushed.
     */
    private List<ResultRow> run(SchemaProvider operation, ResultRow in, String name) throws DataException {
        ScriptContext context = context();
        AttributeRow row = (AttributeRow)getSection("_connection");
        StringUtil.copyInputs(in, row, true);
        OperationSchema schema = new OperationSchema(name);
        schema.setInfo(operation.getInfo());
        AttributeMap inputs = schema.resolveInputs(row.getAttributes(), context);
        inputs.addAll(row.getAttributes());
        final List<ResultRow> rows = new ArrayList<ResultRow>();
        new RequestExecutor(context, new AttributeRow(inputs), new AttributeRow(), new AttributeRow(), new RowReceiver() {
            public void addRow(ResultRow r) { rows.add(r); }
        }).run(operation);
        return rows;
    }

    public TableData read(String table, List<String> fields, String where, int rowCount, int skip) throws Exception {
        int page = StringUtil.parseInt(properties.get("Pagesize"), 0);
        String guid = page > 0 ? UUID.randomUUID().toString() : "";
        List<ResultRow> rows = new ArrayList<ResultRow>();
        try {
            for (boolean more = rowCount != 0; more; ) {
                int want = rowCount < 0 ? -1 : rowCount - rows.size();
                int n = page > 0 && (want < 0 || want > page) ? page : want;
                List<ResultRow> got = run(new GetTableOperation(), inputs("Table", table, "Cols", fields.isEmpty() ? "*" : String.join(",", fields),
                    "Query", where, "RowCount", n < 0 ? null : "" + n, "RowIndex", "" + (skip + rows.size()), "ConnectionGuid", guid));
                rows.addAll(got);
                more = page > 0 && n > 0 && got.size() == n && n != want;
            }
        } finally {
            BaseOperation.connections.remove(guid);
        }
        TableData data = new TableData();
        List<ColumnDefinition> used = new ArrayList<ColumnDefinition>();
        for (ColumnDefinition c : getColumns(table))
            if (fields.isEmpty() || fields.stream().anyMatch(c.name::equalsIgnoreCase)) {
                used.add(c);
                data.addColumn(c.name, c.type);
            }
        for (ResultRow r : rows) {
            Object[] values = new Object[used.size()];
            for (int i = 0; i < values.length; i++)
                values[i] = value(r.getValue(used.get(i).name), used.get(i).type);
            data.rows.add(values);
        }
        return data;
    }

    /** A cell of a table row as its column's type. */
    private static Object value(String text, int type) {
        String v = text == null ? "" : text.trim();
        if (type == Types.VARCHAR)
            return text == null ? null : text.replaceAll("\\s+$", "");
        if (type == Types.DATE)
            return v.matches("\\d{8}") && !v.equals("00000000") ? java.sql.Date.valueOf(v.substring(0, 4) + "-" + v.substring(4, 6) + "-" + v.substring(6)) : null;
        if (type == Types.TIME)
            return v.matches("\\d{6}") ? java.sql.Time.valueOf(v.substring(0, 2) + ":" + v.substring(2, 4) + ":" + v.substring(4)) : null;
        if (v.isEmpty())
            return null;
        if (v.endsWith("-"))
            v = "-" + v.substring(0, v.length() - 1);
        return type == Types.INTEGER ? (Object)Integer.valueOf(v) : type == Types.DOUBLE ? (Object)Double.valueOf(v) : new BigDecimal(v);
    }

    public List<String> getTables() throws Exception {
        if (properties.get("Tables").length() > 0)
            return Arrays.asList(StringUtil.splitList(properties.get("Tables"), true, ','));
        List<String> names = new ArrayList<String>();
        for (ResultRow r : run(new GetTableOperation(), inputs("Table", "DD02L", "Cols", "TABNAME", "Query", "TABCLASS EQ 'TRANSP'")))
            names.add(r.getValue("TABNAME").trim());
        return names;
    }

    /** The table's dictionary fields, typed by TableMetadata, with their decimals as scale. */
    public ColumnDefinition[] getColumns(String table) throws Exception {
        ColumnDefinition[] defs = columns.get(table.toUpperCase());
        if (defs != null)
            return defs;
        List<ColumnDefinition> list = new ArrayList<ColumnDefinition>();
        TableMetadata metadata = new TableMetadata();
        for (ResultRow r : run(new ColumnRequest(), inputs("Tables#", table.toUpperCase()))) {
            TableMetadata.ColumnInfo c = metadata.new ColumnInfo();
            for (int j = 0; j < r.getCount("Name"); j++) {
                String name = r.getValueAt("Name", j), value = r.getValueAt("Value", j);
                if (name.equals("FIELDNAME")) c.name = value;
                else if (name.equals("INTTYPE")) c.typeCode = value;
                else if (name.equals("DATATYPE")) c.dataType = value;
                else if (name.equals("DECIMALS")) c.decimalsText = value;
                else if (name.equals("INTLEN")) c.outputLength = StringUtil.parseInt(value);
                else if (name.equals("LENG")) c.length = StringUtil.parseInt(value);
            }
            int type = Arrays.asList(JAVA_TYPES).indexOf(c.getJavaType());
            list.add(new ColumnDefinition(c.name, c.length, type < 0 ? Types.VARCHAR : SQL_TYPES[type]));
            list.get(list.size() - 1).scale = c.getDecimals();
        }
        columns.put(table.toUpperCase(), defs = list.toArray(new ColumnDefinition[0]));
        return defs;
    }

    /** The schema scripts (.rsb) in the Location folder. */
    private File[] scripts() {
        String location = properties.get("Location");
        File[] files = location.isEmpty() ? null : new File(location).listFiles((dir, name) -> name.toLowerCase().endsWith(".rsb"));
        if (files == null)
            return new File[0];
        Arrays.sort(files);
        return files;
    }

    private File script(String procedure) {
        for (File f : scripts())
            if (f.getName().equalsIgnoreCase(procedure + ".rsb"))
                return f;
        return null;
    }

    private static Class operation(String procedure) {
        for (Map.Entry<String, Class> e : OPERATIONS.entrySet())
            if (e.getKey().equalsIgnoreCase(procedure))
                return e.getValue();
        return null;
    }

    public List<String> getProcedures() {
        List<String> names = new ArrayList<String>(OPERATIONS.keySet());
        for (File f : scripts())
            names.add(f.getName().substring(0, f.getName().length() - 4));
        return names;
    }

    /** The rsb:info of the procedure's operation or script. */
    private OperationSchema schema(String procedure) throws Exception {
        OperationSchema schema = new OperationSchema(procedure);
        Class operation = operation(procedure);
        File script = script(procedure);
        if (operation == null && script == null)
            throw new SqlException(Messages.format("Unknown stored procedure: {0}", procedure));
        schema.setInfo(operation != null ? ((SchemaProvider)operation.getDeclaredConstructor().newInstance()).getInfo()
            : new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
        return schema;
    }

    /** The declared parameters (inputs other than the connection's) or result columns (outputs and read-only attrs); "*" and "#" names are left out. */
    private List<String> names(OperationSchema schema, boolean parameters) {
        List<String> names = new ArrayList<String>();
        for (Object o : schema.getParameters()) {
            Hashtable p = (Hashtable)o;
            String name = (String)p.get("name"), kind = (String)p.get("_kind");
            if (name == null || name.contains("*") || name.contains("#"))
                continue;
            if (parameters ? kind.equals("input") && !CONNECTION.contains(name)
                : kind.equals("output") || kind.equals("attr") && !name.toUpperCase().startsWith("INPUT_"))
                names.add(name);
        }
        return names;
    }

    public List<ResultRow> getProcedureColumns(String procedure) throws Exception {
        OperationSchema schema = schema(procedure);
        List<ResultRow> rows = new ArrayList<ResultRow>();
        for (int kind = 1; kind <= 3; kind += 2)
            for (String name : names(schema, kind == 1)) {
                AttributeRow row = new AttributeRow();
                row.setValue(ProcedureColumnsMetadata.COLUMN_NAME, name);
                row.setValue(ProcedureColumnsMetadata.COLUMN_TYPE, "" + kind);
                row.setValue(ProcedureColumnsMetadata.DATA_TYPE, "" + Types.VARCHAR);
                row.setValue(ProcedureColumnsMetadata.TYPE_NAME, "VARCHAR");
                row.setValue(ProcedureColumnsMetadata.NULLABLE, "1");
                row.setValue(ProcedureColumnsMetadata.ORDINAL_POSITION, "" + (rows.size() + 1));
                row.setValue(ProcedureColumnsMetadata.IS_NULLABLE, "YES");
                rows.add(row);
            }
        return rows;
    }

    /**
     * Runs the procedure with its parameters in order. Its result columns are its declared ones,
     * and, when it declares a "*" or "#" output, the other values of its rows (the values of a
     * multi-valued one as name1, name2...).
     */
    public TableData call(String name, List<Object> arguments) throws Exception {
        OperationSchema schema = schema(name);
        List<String> parameters = names(schema, true);
        if (arguments.size() > parameters.size())
            throw new SqlException(name + " takes at most " + parameters.size() + " parameters.");
        Class operation = operation(name);
        AttributeRow in = new AttributeRow();
        for (int i = 0; i < arguments.size(); i++)
            for (String prefix : operation == null ? new String[] { "", "INPUT_" } : new String[] { "" })
                if (arguments.get(i) != null)
                    in.setValue(prefix + parameters.get(i), String.valueOf(arguments.get(i)));
        List<ResultRow> rows;
        if (operation != null)
            rows = run((SchemaProvider)operation.getDeclaredConstructor().newInstance(), in, name);
        else {
            ScriptContext context = context();
            context.getInputAttributes().addAll(in.getAttributes());
            procedure = name;
            context.runFile(script(name).getPath());
            rows = new ArrayList<ResultRow>(context.results);
        }
        List<String[]> cells = new ArrayList<String[]>();
        for (String c : names(schema, false))
            cells.add(new String[] { c, c, "0" });
        boolean open = false;
        for (Object o : schema.getParameters())
            open |= "output".equals(((Hashtable)o).get("_kind")) && String.valueOf(((Hashtable)o).get("name")).matches(".*[*#].*");
        for (int r = 0; open && r < rows.size(); r++)
            for (String attribute : rows.get(r).findNames("*"))
                for (int i = 0, count = rows.get(r).getCount(attribute); i < count; i++) {
                    String column = count > 1 || ((AttributeRow)rows.get(r)).getAttributes().isArray(attribute) ? attribute + (i + 1) : attribute;
                    if (cells.stream().noneMatch(c -> c[0].equalsIgnoreCase(column)))
                        cells.add(new String[] { column, attribute, "" + i });
                }
        TableData data = new TableData();
        for (String[] c : cells)
            data.addColumn(c[0], Types.VARCHAR);
        for (ResultRow r : rows) {
            Object[] values = new Object[cells.size()];
            for (int i = 0; i < values.length; i++)
                values[i] = r.getValueAt(cells.get(i)[1], Integer.parseInt(cells.get(i)[2]));
            data.rows.add(values);
        }
        return data;
    }
}
