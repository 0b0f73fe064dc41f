package LanriLor;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * The core of the SAP Query component (DbConnection): lists the queries of a query area (workspace
 * 0 standard, 1 global) and user group, loads a query's result fields, selections (select-options
 * and parameters, with the values of a variant as their ranges) and title, runs the query with the
 * selection ranges and hands its result list out row by row, each row parsed into the result
 * columns by the list description. The Query is a pattern when listing; QueryArea is the
 * workspace; InputParams are the result fields, OutputParams the catalog (query, user group,
 * variant), ParamDefs the ranges of the selection that SelectionIndex selects; RowLimit is the most
 * rows a run reads (0 all). listQueries lists the queries, prepare loads the query, execute runs
 * it, fetchnext moves to the next row, cancel ends the fetch loop, close drops the result,
 * clearAllRanges clears the ranges.
 */
public class DbConnectionCore extends ComponentCore
{
    /** A result field, a result column (with the current row's value) or a selection (with its ranges). */
    public static class QueryField
    {
        private String name, description, ref = "";
        private int type, length, decimals, mode, offset;
        private byte[] value = new byte[0];
        private final Vector<ParamDef> ranges = new Vector<ParamDef>();

        QueryField(DataRow r, String name, String text)
        {
            this.name = r.getValue(name);
            description = r.getValue(text);
            type = DataTable.toSapType((r.getValue("TYPE") + "C").charAt(0));
            length = StringUtil.parseInt(r.getValue("LENGTH").trim(), 0);
            decimals = StringUtil.parseInt(r.getValue("DECIMALS").trim(), 0);
        }

        public int getType() { return type; }
        public void setMode(int v) { mode = v; }
        public String getName() { return name; }
        public void setName(String v) { name = v; }
        public int getScale() { return decimals; }
        public void setScale(int v) { decimals = v; }
        public int getFlags() { return decimals; }
        public String getDescription() { return description; }
        public void setDescription(String v) { description = v; }
        public int getLength() { return length; }
        public void setLength(int v) { length = v; }
        public byte[] getValue() { return value; }
        public void setValue(byte[] v) { value = v == null ? new byte[0] : v; }
    }

    /** A catalog entry: query, user group, variant. */
    public static class QueryEntry
    {
        private String name, group, variant;

        QueryEntry(String name, String group, String variant)
        {
            this.name = name;
            this.group = group;
            this.variant = variant;
        }

        public String getName() { return name; }
        public void setName(String v) { name = v; }
        public String getType() { return group; }
        public void setType(String v) { group = v; }
        public String getDefault() { return variant; }
        public void setDefault(String v) { variant = v; }
    }

    /** The range options by code: 0 equals ... 6 between, 7 not between, 8 pattern, 9 not pattern. */
    private static final String[] OPTIONS = {"EQ", "NE", "GT", "LT", "GE", "LE", "BT", "NB", "CP", "NP"};

    public boolean locked;
    private final DbConnectionEvents events;
    private boolean autoCommit;
    private int sessionMode, workspace, maxRecords, selection = -1, fetched;
    private String query = "", userGroup = "", variant = "", prefix = "", title = "", loaded = null;
    private final Vector<QueryField> fields = new Vector<QueryField>();
    private final Vector<QueryField> selections = new Vector<QueryField>();
    private final Vector<QueryField> columns = new Vector<QueryField>();
    private final Vector<QueryEntry> catalog = new Vector<QueryEntry>();
    private final Vector<String> lines = new Vector<String>();
    private byte[] line = new byte[0];
    private CertificateEntry keyEntry = new CertificateEntry(), trustEntry = new CertificateEntry(), serverEntry = new CertificateEntry();

    public DbConnectionCore(Object owner, Object caller)
    {
        super(owner, caller);
        events = owner instanceof DbConnectionEvents ? (DbConnectionEvents) owner : null;
    }

    public void setAutoCommit(boolean v) { autoCommit = v; }
    public int getSessionId() { return sessionMode; }
    public void setSessionMode(int v) { sessionMode = v; }
    public String getQuery() { return query; }
    public void setQuery(String v) { query = v; }
    public String getUserGroup() { return userGroup; }
    public void setUserGroup(String v) { userGroup = v; }
    public String getVariant() { return variant; }
    public void setVariant(String v) { variant = v; }
    public int getQueryArea() { return workspace; }
    public void setQueryArea(int v) { workspace = v; }
    public void setPrefix(String v) { prefix = v; }
    public void setTimeout(int seconds) { setTimeout(seconds, false); }
    public void setRowLimit(int rows) { maxRecords = rows; }

    public Vector<QueryField> getInputParams() { return fields; }
    public Vector<QueryEntry> getOutputParams() { return catalog; }
    public Vector<QueryField> getQueryResultColumns() { return columns; }
    /** The query's title. */
    public String getTitle() { return title; }
    /** The charset of the result column values. */
    public String getCharset() { return "UTF-8"; }
    /** The number of the current row (0 before the first fetch). */
    public int getCurrentRow() { return fetched; }
    public int getTotalRows() { return lines.size(); }
    /** The current row as the result list holds it. */
    public byte[] getQueryResultBuffers() { return line; }

    public int getSelectionCount() { return selections.size(); }
    public int getSelectionIndex() { return selection; }

    public void setSelectionIndex(int i)
    {
        if (i < 0 || i >= selections.size()) throw new ConfigException(432, "Invalid Selection Index (out of bounds).");
        selection = i;
    }

    private QueryField current()
    {
        setSelectionIndex(selection);
        return selections.get(selection);
    }

    public int getSelectionType() { return current().type; }
    /** 0 select-option, 1 parameter. */
    public int getSelectionKind() { return current().mode; }
    public String getSelectionName() { return current().name; }
    public String getSelectionText() { return current().description; }
    public String getSelectionField() { return current().ref; }
    public int getSelectionLength() { return current().length; }
    public Vector<ParamDef> getParamDefs() { return current().ranges; }

    public Destination getServerInterface() { return getDestination(); }
    public ConnectionSettings getConfiguration() { return getConnection(); }
    public void reset(ConnectionSettings config) { setConnection(config); }
    public String translate(String setting) { return config(setting); }

    public void addKeyEntry(CertificateEntry e) { keyEntry = e; }
    public CertificateEntry getCurrentKeyEntry() { return keyEntry; }
    public void addTrustEntry(CertificateEntry e) { trustEntry = e; }
    public CertificateEntry getCurrentTrustEntry() { return trustEntry; }
    public CertificateEntry getTrustEntry() { return serverEntry; }

    /** Lists the queries (one entry per variant) whose name and user group match the patterns (* any characters). */
    public void listQueries()
    {
        Vector request = new Vector();
        request.add(new FieldEntry("WORKSPACE", workspace == 1 ? "X" : "", 1));
        request.add(new FieldEntry("GENERIC_QUERYNAME", query.length() == 0 ? "*" : query, 30));
        request.add(new FieldEntry("GENERIC_USERGROUP", userGroup.length() == 0 ? "*" : userGroup, 12));
        Vector result = tables("QUERYCATALOG");
        call("RSAQ_REMOTE_QUERY_CATALOG", request, new Vector(), result);
        catalog.clear();
        DataTable t = (DataTable) result.get(0);
        for (int i = 0; i < t.getRowCount(); i++) {
            DataRow r = t.getRow(i);
            catalog.add(new QueryEntry(r.getValue("QUERY"), r.getValue("NUM"), r.getValue("VARIANT")));
        }
    }

    /** Loads the query: its title, result fields and selections; the variant's values become the selections' ranges. */
    @Override
    public void prepare()
    {
        Vector request = request();
        FieldEntry text = new FieldEntry("QTEXT", "", 60);
        Vector response = new Vector();
        response.add(text);
        Vector result = tables("FIELDS", "SELECTIONS", "VARIANTS", "SELECTION_TABLE");
        queryCall("RSAQ_REMOTE_QUERY_FIELDLIST", request, response, result);
        DataTable variants = (DataTable) result.get(2);
        if (variant.length() > 0) {
            StringBuilder names = new StringBuilder();
            boolean found = false;
            for (int i = 0; i < variants.getRowCount(); i++) {
                String v = variants.getRow(i).getValue("VARIANT");
                found |= v.equalsIgnoreCase(variant);
                names.append(i > 0 ? ", " : "").append(v);
            }
            if (names.length() == 0) throw new ConfigException(SchemaErrors.formatMessage(SchemaErrors.NO_VARIANTS));
            if (!found) throw new ConfigException(SchemaErrors.formatMessage(SchemaErrors.VARIANT_UNAVAILABLE, names));
        }
        title = text.getValue();
        fields.clear();
        selections.clear();
        DataTable t = (DataTable) result.get(0);
        for (int i = 0; i < t.getRowCount(); i++) fields.add(new QueryField(t.getRow(i), "FNAME", "FTEXT"));
        t = (DataTable) result.get(1);
        for (int i = 0; i < t.getRowCount(); i++) {
            QueryField s = new QueryField(t.getRow(i), "SELNAME", "SELTEXT");
            s.mode = t.getRow(i).getValue("KIND").equals("P") ? 1 : 0;
            s.ref = t.getRow(i).getValue("FNAME");
            selections.add(s);
        }
        t = (DataTable) result.get(3);
        for (int i = 0; i < t.getRowCount(); i++) {
            DataRow r = t.getRow(i);
            for (QueryField s : selections)
                if (s.name.equals(r.getValue("SELNAME")))
                    s.ranges.add(new ParamDef(r.getValue("LOW"), r.getValue("HIGH"), java.util.Arrays.asList(OPTIONS).indexOf(r.getValue("OPTION")),
                        r.getValue("SIGN").equals("E") ? 1 : 0));
        }
        selection = selections.isEmpty() ? -1 : 0;
        loaded = key();
    }

    /** Runs the query (loading it first when another one is loaded) with the ranges of its selections. */
    @Override
    public int execute()
    {
        if (!key().equals(loaded)) prepare();
        Vector request = request();
        request.add(new FieldEntry("DBACC", String.valueOf(maxRecords), 10));
        Vector result = tables("SELECTION_TABLE", "LISTDESC", "LDATA");
        DataTable sent = (DataTable) result.get(0);
        for (String column : new String[] {"SELNAME", "KIND", "SIGN", "OPTION", "LOW", "HIGH"}) sent.addColumn(column, 0, -1, 'C');
        for (QueryField s : selections)
            for (ParamDef p : s.ranges) {
                if (p.getOption() < 0 || p.getOption() >= OPTIONS.length)
                    throw new ConfigException(SchemaErrors.formatMessage(SchemaErrors.SELECTION_READ_ERROR));
                DataRow r = sent.addRow();
                r.setValue("SELNAME", s.name);
                r.setValue("KIND", s.mode == 1 ? "P" : "S");
                r.setValue("SIGN", p.getSign() == 1 ? "E" : "I");
                r.setValue("OPTION", OPTIONS[p.getOption()]);
                r.setValue("LOW", p.getLow());
                r.setValue("HIGH", p.getHigh());
            }
        queryCall("RSAQ_REMOTE_QUERY_CALL", request, new Vector(), result);
        close();
        DataTable t = (DataTable) result.get(1);
        for (int i = 0; i < t.getRowCount(); i++) {
            QueryField c = new QueryField(t.getRow(i), "FNAME", "FTEXT");
            c.offset = StringUtil.parseInt(t.getRow(i).getValue("OFFSET").trim(), 0);
            columns.add(c);
        }
        t = (DataTable) result.get(2);
        for (int i = 0; i < t.getRowCount(); i++) lines.add(t.getRow(i).getValue("WA"));
        return 0;
    }

    /** Moves to the next row of the result list and parses it into the result columns. */
    public void fetchnext()
    {
        if (fetched >= lines.size()) throw new ConfigException(433, "No more rows.");
        String s = lines.get(fetched++);
        line = s.getBytes(StandardCharsets.UTF_8);
        for (QueryField c : columns) {
            int start = Math.min(s.length(), c.offset);
            c.value = s.substring(start, Math.min(s.length(), start + c.length)).trim().getBytes(StandardCharsets.UTF_8);
        }
    }

    /** Ends the fetch loop: the rows not fetched yet are dropped. */
    public void cancel() { lines.setSize(fetched); }

    /** Drops the result list. */
    public void close()
    {
        columns.clear();
        lines.clear();
        fetched = 0;
        line = new byte[0];
    }

    /** Clears the ranges of all selections. */
    public void clearAllRanges()
    {
        for (QueryField s : selections) s.ranges.clear();
    }

    /** Back to the defaults: no logon settings, no query loaded. */
    public void resetsession()
    {
        reset();
        close();
        fields.clear();
        selections.clear();
        catalog.clear();
        query = userGroup = variant = prefix = title = "";
        workspace = sessionMode = maxRecords = 0;
        selection = -1;
        loaded = null;
    }

    public void dispose()
    {
        disconnect();
        resetsession();
    }

    private String key() { return workspace + "|" + query + "|" + userGroup + "|" + variant; }

    private Vector request()
    {
        Vector request = new Vector();
        request.add(new FieldEntry("WORKSPACE", workspace == 1 ? "X" : "", 1));
        request.add(new FieldEntry("QUERY", query, 30));
        request.add(new FieldEntry("USERGROUP", userGroup, 12));
        request.add(new FieldEntry("VARIANT", variant, 14));
        return request;
    }

    private static Vector tables(String... names)
    {
        Vector v = new Vector();
        for (String name : names) {
            Table t = new Table();
            t.setValue(name);
            v.add(t);
        }
        return v;
    }

    /** A call for the query: an error of the system names the query, the exception and its text. */
    private void queryCall(String function, Vector request, Vector response, Vector result)
    {
        try {
            call(function, request, response, result);
        } catch (ConfigException e) {
            String m = String.valueOf(e.getMessage());
            boolean named = m.matches("[A-Z0-9_/]+: [\\s\\S]*");
            throw new ConfigException(e, e.getCode(), SchemaErrors.formatMessage(SchemaErrors.SAP_RETRIEVAL_ERROR, query,
                named ? m.substring(0, m.indexOf(':')) : String.valueOf(e.getCode()), named ? m.substring(m.indexOf(':') + 2) : m));
        }
    }

    @Override
    public void forwardStatus(int code, String text) { if (events != null) events.notifyStatus(code, text); }
    @Override
    public void forwardInfo(String text) { if (events != null) events.notifyInfo(text); }
    @Override
    public void forwardLine(String text) { if (events != null) events.notifyText(text); }
    @Override
    public void forwardData(byte[] data, String a, String b, String c, boolean[] accept) { if (events != null) events.notifyCertificate(data, a, b, c, accept); }
}
