/*
 * Stand-in support (not part of the product): the function set of the stand-in SAP system
 * (SapSystem). Each function module is a Function in FUNCTIONS, computing its answer from the
 * system's data set; its interface comes from data/functions.txt. A later function is added with
 * one FUNCTIONS.put line (and its interface in functions.txt). Not started on its own.
 */
package standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import org.w3c.dom.Element;

public final class Functions
{
    public interface Function
    {
        void run(Call c) throws RfcException;
    }

    /** An ABAP exception of a function: its name (key) and text. */
    public static final class RfcException extends Exception
    {
        public final String key;

        public RfcException(String key, String message)
        {
            super(message);
            this.key = key;
        }
    }

    /** One call: the logon, the values sent and the answer (out: String, Map structure or List table). */
    public static final class Call
    {
        public final SapSystem sys;
        public final String function, client, user, language;
        public final Map<String, Element> in;
        public final Map<String, Object> out = new LinkedHashMap<String, Object>();

        Call(SapSystem sys, String function, Map<String, Element> in, String client, String user, String language)
        {
            this.sys = sys;
            this.function = function;
            this.in = in;
            this.client = client;
            this.user = user;
            this.language = language;
        }

        /** An import value, or its default (SPACE and SY-LANGU as in ABAP). */
        public String in(String name)
        {
            Element e = in.get(name);
            if (e != null && e.getTextContent().length() > 0) return e.getTextContent();
            SapSystem.Param p = sys.functions.get(function).param(name);
            String d = p == null ? "" : p.dflt;
            return d.equals("SPACE") ? "" : d.equals("SY-LANGU") ? language : d;
        }

        public Map<String, String> struct(String name) { return Rfc.struct(in.get(name)); }

        public List<Map<String, String>> table(String name) { return Rfc.table(in.get(name)); }

        public void out(String name, Object value) { out.put(name, value); }

        /** The rows of a table this logon sees: a table whose first field is MANDT keeps the logon client's rows. */
        public List<String[]> rows(SapSystem.Struct t)
        {
            if (t.fields.isEmpty() || !t.fields.get(0).name.equals("MANDT")) return t.rows;
            List<String[]> l = new ArrayList<String[]>();
            for (String[] r : t.rows) if (r[0].equals(client)) l.add(r);
            return l;
        }
    }

    public static final Map<String, Function> FUNCTIONS = new HashMap<String, Function>();

    static {
        FUNCTIONS.put("RFC_PING", c -> { });
        FUNCTIONS.put("RFC_SYSTEM_INFO", Functions::systemInfo);
        FUNCTIONS.put("RFC_GET_FUNCTION_INTERFACE", Functions::functionInterface);
        FUNCTIONS.put("DDIF_FIELDINFO_GET", Functions::fieldInfo);
        FUNCTIONS.put("RFC_FUNCTION_SEARCH", Functions::functionSearch);
        FUNCTIONS.put("RFC_READ_TABLE", Functions::readTable);
        FUNCTIONS.put("STFC_STRUCTURE", Functions::structureTest);
        FUNCTIONS.put("Z_LOG_WRITE", Functions::logWrite);
        ComponentFunctions.register(FUNCTIONS);
        QueryFunctions.register(FUNCTIONS);
        OlapFunctions.register(FUNCTIONS);
        IdocFunctions.register(FUNCTIONS);
        OpsFunctions.register(FUNCTIONS);
    }

    private Functions() { }

    /** Runs the call; export parameters it leaves out are initial and table parameters come back as they were sent. */
    static void run(Call c) throws RfcException
    {
        SapSystem.FunctionDef def = c.sys.functions.get(c.function);
        Function f = FUNCTIONS.get(c.function);
        if (def == null || f == null) throw new RfcException("FU_NOT_FOUND", "Function module " + c.function + " not found.");
        f.run(c);
        for (SapSystem.Param p : def.params)
            if (p.kind == 'T' && !c.out.containsKey(p.name)) c.out(p.name, c.table(p.name));
            else if (p.kind == 'E' && !c.out.containsKey(p.name)) c.out(p.name, p.type == 'u' ? new LinkedHashMap<String, String>() : "");
    }

    private static Map<String, String> row(Object... kv)
    {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], String.valueOf(kv[i + 1]));
        return m;
    }

    private static int number(String s)
    {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static void systemInfo(Call c)
    {
        Map<String, String> info = new LinkedHashMap<String, String>();
        for (SapSystem.Field f : c.sys.dictionary.get("RFCSI").fields) info.put(f.name, c.sys.system.getProperty(f.name, ""));
        c.out("RFCSI_EXPORT", info);
    }

    private static void functionInterface(Call c) throws RfcException
    {
        String name = c.in("FUNCNAME").trim().toUpperCase();
        SapSystem.FunctionDef f = c.sys.functions.get(name);
        if (f == null) throw new RfcException("FU_NOT_FOUND", "Function module " + name + " not found.");
        List<Map<String, String>> params = new ArrayList<Map<String, String>>();
        int position = 0;
        for (String kinds : new String[] {"IE", "T", "X"})
            for (SapSystem.Param p : f.params) {
                if (kinds.indexOf(p.kind) < 0) continue;
                String[] ref = p.ref.split("-");
                SapSystem.Struct s = c.sys.dictionary.get(ref[0]);
                SapSystem.Field field = ref.length > 1 && s != null ? s.fields.get(s.index(ref[1])) : null;
                int length = field != null ? field.intLength() : s != null ? s.intLength() : new SapSystem.Field(new String[] {p.name, p.type + "", p.length + "", "0"}).intLength();
                params.add(row("PARAMCLASS", p.kind, "PARAMETER", p.name, "TABNAME", ref[0], "FIELDNAME", ref.length > 1 ? ref[1] : "", "EXID", p.kind == 'X' ? "" : p.type,
                    "POSITION", ++position, "OFFSET", 0, "INTLENGTH", p.kind == 'X' ? 0 : length, "DECIMALS", p.decimals, "DEFAULT", p.dflt,
                    "PARAMTEXT", p.text, "OPTIONAL", p.optional ? "X" : ""));
            }
        c.out("PARAMS", params);
    }

    private static void fieldInfo(Call c) throws RfcException
    {
        String name = c.in("TABNAME").trim().toUpperCase();
        SapSystem.Struct s = c.sys.dictionary.get(name);
        if (s == null) throw new RfcException("NOT_FOUND", "Table " + name + " is not in the dictionary.");
        List<Map<String, String>> fields = new ArrayList<Map<String, String>>();
        int offset = 0;
        for (int i = 0; i < s.fields.size(); i++) {
            SapSystem.Field f = s.fields.get(i);
            if (c.in("FIELDNAME").trim().isEmpty() || f.name.equalsIgnoreCase(c.in("FIELDNAME").trim()))
                fields.add(row("TABNAME", name, "FIELDNAME", f.name, "POSITION", String.format("%04d", i + 1), "OFFSET", String.format("%06d", offset),
                    "LENG", String.format("%06d", f.length), "INTLEN", String.format("%06d", f.intLength()), "DECIMALS", String.format("%06d", f.decimals),
                    "DATATYPE", DATATYPES.getOrDefault(f.type, "CHAR"), "INTTYPE", f.type, "FIELDTEXT", f.text, "KEYFLAG", f.key ? "X" : ""));
            offset += f.intLength();
        }
        c.out("DFIES_TAB", fields);
    }

    private static final Map<Character, String> DATATYPES = new HashMap<Character, String>();
    static {
        String[] t = {"CCHAR", "NNUMC", "DDATS", "TTIMS", "PDEC", "IINT4", "sINT2", "bINT1", "FFLTP", "XRAW", "gSTRG"};
        for (String s : t) DATATYPES.put(s.charAt(0), s.substring(1));
    }

    /** A pattern with * (any characters) and + (one character) as a regular expression. */
    private static String wildcard(String pattern)
    {
        StringBuilder b = new StringBuilder();
        for (char ch : pattern.trim().toUpperCase().toCharArray())
            b.append(ch == '*' ? ".*" : ch == '+' ? "." : java.util.regex.Pattern.quote(ch + ""));
        return b.toString();
    }

    private static void functionSearch(Call c) throws RfcException
    {
        String name = wildcard(c.in("FUNCNAME")), group = wildcard(c.in("GROUPNAME"));
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (SapSystem.FunctionDef f : c.sys.functions.values())
            if (f.name.matches(name) && f.group.matches(group))
                found.add(row("FUNCNAME", f.name, "GROUPNAME", f.group, "APPL", "", "HOST", "", "STEXT", f.text));
        if (found.isEmpty()) throw new RfcException("NOTHING_FOUND", "No function module matches " + c.in("FUNCNAME") + ".");
        c.out("FUNCTIONS", found);
    }

    private static void readTable(Call c) throws RfcException
    {
        String name = c.in("QUERY_TABLE").trim().toUpperCase();
        SapSystem.Struct t = c.sys.dictionary.get(name);
        if (t == null || t.rows == null) throw new RfcException("TABLE_NOT_AVAILABLE", "Table " + name + " is not available.");
        String delimiter = c.in("DELIMITER");
        List<Integer> selected = new ArrayList<Integer>();
        for (Map<String, String> f : c.table("FIELDS")) {
            String field = f.getOrDefault("FIELDNAME", "").trim();
            if (field.isEmpty()) continue;
            if (t.index(field) < 0) throw new RfcException("FIELD_NOT_VALID", "Field " + field + " is not in table " + name + ".");
            selected.add(t.index(field));
        }
        if (selected.isEmpty()) for (int i = 0; i < t.fields.size(); i++) selected.add(i);
        List<Map<String, String>> fields = new ArrayList<Map<String, String>>();
        int offset = 0;
        for (int i : selected) {
            SapSystem.Field f = t.fields.get(i);
            fields.add(row("FIELDNAME", f.name, "OFFSET", String.format("%06d", offset), "LENGTH", String.format("%06d", f.length), "TYPE", f.type, "FIELDTEXT", f.text));
            offset += f.length + delimiter.length();
        }
        if (offset - delimiter.length() > 512) throw new RfcException("DATA_BUFFER_EXCEEDED", "The selected fields do not fit into 512 characters.");
        c.out("FIELDS", fields);
        StringBuilder where = new StringBuilder();
        for (Map<String, String> o : c.table("OPTIONS")) {
            if (where.length() > 0 && !Character.isWhitespace(where.charAt(where.length() - 1))) where.append(' ');
            where.append(o.getOrDefault("TEXT", ""));
        }
        Predicate<String[]> condition = new Where(where.toString(), t).parse();
        int skip = number(c.in("ROWSKIPS")), count = number(c.in("ROWCOUNT"));
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        if (c.in("NO_DATA").trim().isEmpty())
            for (String[] r : c.rows(t)) {
                if (!condition.test(r) || skip-- > 0) continue;
                StringBuilder wa = new StringBuilder();
                for (int k = 0; k < selected.size(); k++) {
                    SapSystem.Field f = t.fields.get(selected.get(k));
                    String v = r[selected.get(k)];
                    wa.append(k > 0 ? delimiter : "").append(String.format("%-" + f.length + "s", v.length() > f.length ? v.substring(0, f.length) : v));
                }
                data.add(row("WA", wa));
                if (count > 0 && data.size() >= count) break;
            }
        c.out("DATA", data);
    }

    /** The WHERE condition of RFC_READ_TABLE: comparisons (EQ NE LT GT LE GE = <> < > <= >=, [NOT] LIKE, [NOT] IN ( v, ... )) joined by AND, OR, NOT and parentheses. */
    private static final class Where
    {
        private final List<String> tokens = new ArrayList<String>();
        private final SapSystem.Struct table;
        private int pos;

        Where(String text, SapSystem.Struct table) throws RfcException
        {
            this.table = table;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\s*('(?:[^']|'')*'|<=|>=|<>|[=<>(),]|[^\\s=<>(),']+)").matcher(text);
            int end = 0;
            while (m.find() && m.start() == end) {
                tokens.add(m.group(1));
                end = m.end();
            }
            if (!text.substring(end).trim().isEmpty()) throw invalid();
        }

        private RfcException invalid()
        {
            return new RfcException("OPTION_NOT_VALID", "The condition is not valid" + (pos < tokens.size() ? " at " + tokens.get(pos) : "") + ".");
        }

        private String next() throws RfcException
        {
            if (pos >= tokens.size()) throw invalid();
            return tokens.get(pos++);
        }

        private boolean accept(String word)
        {
            if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(word)) {
                pos++;
                return true;
            }
            return false;
        }

        Predicate<String[]> parse() throws RfcException
        {
            if (tokens.isEmpty()) return r -> true;
            Predicate<String[]> p = or();
            if (pos < tokens.size()) throw invalid();
            return p;
        }

        private Predicate<String[]> or() throws RfcException
        {
            Predicate<String[]> p = and();
            while (accept("OR")) p = p.or(and());
            return p;
        }

        private Predicate<String[]> and() throws RfcException
        {
            Predicate<String[]> p = not();
            while (accept("AND")) p = p.and(not());
            return p;
        }

        private Predicate<String[]> not() throws RfcException
        {
            if (accept("NOT")) return not().negate();
            if (accept("(")) {
                Predicate<String[]> p = or();
                if (!accept(")")) throw invalid();
                return p;
            }
            int field = table.index(next());
            if (field < 0) {
                pos--;
                throw invalid();
            }
            boolean negate = accept("NOT");
            String op = next().toUpperCase();
            boolean in = op.equals("IN") && accept("(");
            List<String> literals = new ArrayList<String>();
            do {
                String value = next();
                if (!value.startsWith("'") && !value.matches("[-+]?[0-9.]+")) throw invalid();
                literals.add(value.startsWith("'") ? value.substring(1, value.length() - 1).replace("''", "'") : value);
            } while (in && accept(","));
            if (in && !accept(")")) throw invalid();
            String literal = literals.get(0);
            SapSystem.Field f = table.fields.get(field);
            Predicate<String[]> p;
            if (op.equals("LIKE")) {
                StringBuilder re = new StringBuilder();
                for (char ch : literal.toCharArray()) re.append(ch == '%' ? ".*" : ch == '_' ? "." : java.util.regex.Pattern.quote(ch + ""));
                p = r -> r[field].replaceAll("\\s+$", "").matches(re.toString());
            } else {
                int kind = in ? 0 : java.util.Arrays.asList("EQ", "NE", "LT", "GT", "LE", "GE", "=", "<>", "<", ">", "<=", ">=").indexOf(op) % 6;
                if (kind < 0 || negate && !in) throw invalid();
                boolean numeric = "IPFsbN".indexOf(f.type) >= 0;
                p = r -> literals.stream().anyMatch(l -> {
                    String a = r[field].trim(), b = l.trim();
                    int cmp = numeric && a.matches("[-+]?[0-9.]+") && b.matches("[-+]?[0-9.]+")
                        ? new java.math.BigDecimal(a).compareTo(new java.math.BigDecimal(b)) : a.compareTo(b);
                    return kind == 0 ? cmp == 0 : kind == 1 ? cmp != 0 : kind == 2 ? cmp < 0 : kind == 3 ? cmp > 0 : kind == 4 ? cmp <= 0 : cmp >= 0;
                });
            }
            return negate ? p.negate() : p;
        }
    }

    private static void structureTest(Call c)
    {
        Map<String, String> s = c.struct("IMPORTSTRUCT");
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>(c.table("RFCTABLE"));
        rows.add(s);
        c.out("ECHOSTRUCT", s);
        c.out("RFCTABLE", rows);
        c.out("RESPTEXT", "SAP R/3 Rel. " + c.sys.system.getProperty("RFCSAPRL") + " Sysid: " + c.sys.system.getProperty("RFCSYSID")
            + " Date: " + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd 'Time:' HHmmss"))
            + " Logon_Data: " + c.client + "/" + c.user + "/" + c.language);
    }

    private static void logWrite(Call c)
    {
        SapSystem.Struct log = c.sys.dictionary.get("ZLOG");
        String number = String.format("%06d", c.rows(log).size() + 1);
        log.rows.add(new String[] {c.client, number, c.in("TEXT")});
        c.out("LOGNUM", number);
    }
}
