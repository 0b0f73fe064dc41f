/*
 * Stand-in support (not part of the product): the BW OLAP functions of the stand-in SAP system
 * (SapSystem). The metadata functions (BAPI_MDPROVIDER_GET_*) answer from the tables ZOLAP_DIM,
 * ZOLAP_MES, ZOLAP_PRP and ZOLAP_VAR of its data set (a cube name may start with $; CUBE/QUERY
 * reads the cube). The dataset functions (BAPI_MDDATASET_* and RSR_MDX_*) keep one dataset per
 * MDX command and logon: SELECT_DATA runs its query (a subset of MDX: sets of members, LEVEL01
 * MEMBERS, CROSSJOIN, NON EMPTY, DIMENSION PROPERTIES, SAP VARIABLES) by summing the measures of
 * the cube's fact table (the table named as the cube) over the rows that match each cell's members
 * and the variables' values; GET_AXIS_DATA gives an axis's tuples (the rows START_TUPLE to
 * END_TUPLE; the columns whole), GET_CELL_DATA the cells START_CELL up to END_CELL, row by row.
 * Errors come back in RETURN. Not started on its own.
 */
package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OlapFunctions
{
    /** A member of a tuple: its dimension's unique name and name (the fact table's field), key and caption. */
    private static final class Member
    {
        final String dim, field, key, caption;
        final boolean measure;

        Member(String dim, String field, String key, String caption, boolean measure)
        {
            this.dim = dim;
            this.field = field;
            this.key = key;
            this.caption = caption;
            this.measure = measure;
        }

        String unique() { return measure ? key : dim + ".[" + key + "]"; }
    }

    /** A query's result: the tuples and properties of each axis and the cells, row by row (null: no data). */
    private static final class Dataset
    {
        final String owner, command;
        boolean selected;
        final List<List<List<Member>>> axes = new ArrayList<List<List<Member>>>();
        final List<List<String>> properties = new ArrayList<List<String>>();
        final List<String> cells = new ArrayList<String>();

        Dataset(String owner, String command) { this.owner = owner; this.command = command; }
    }

    private static final Map<SapSystem, Map<String, Dataset>> DATASETS = new WeakHashMap<SapSystem, Map<String, Dataset>>();

    private OlapFunctions() { }

    static void register(Map<String, Functions.Function> f)
    {
        f.put("BAPI_MDPROVIDER_GET_DIMENSIONS", c -> metadata(c, "ZOLAP_DIM", "DIMENSIONS"));
        f.put("BAPI_MDPROVIDER_GET_MEASURES", c -> metadata(c, "ZOLAP_MES", "MEASURES"));
        f.put("BAPI_MDPROVIDER_GET_PROPERTIES", c -> metadata(c, "ZOLAP_PRP", "PROPERTIES"));
        f.put("BAPI_MDPROVIDER_GET_VARIABLES", c -> metadata(c, "ZOLAP_VAR", "VARIABLES"));
        f.put("BAPI_MDPROVIDER_GET_HIERARCHYS", OlapFunctions::hierarchies);
        for (String prefix : new String[] {"BAPI_MDDATASET", "RSR_MDX"}) {
            f.put(prefix + "_CREATE_OBJECT", OlapFunctions::create);
            f.put(prefix + "_GET_AXIS_DATA", OlapFunctions::axis);
            f.put(prefix + "_GET_CELL_DATA", OlapFunctions::cells);
        }
        f.put("BAPI_MDDATASET_SELECT_DATA", OlapFunctions::select);
    }

    private static void error(Functions.Call c, String message)
    {
        Map<String, String> r = new LinkedHashMap<String, String>();
        r.put("TYPE", "E");
        r.put("ID", "ZOLAP");
        r.put("NUMBER", "001");
        r.put("MESSAGE", message);
        c.out("RETURN", r);
    }

    /** The table's rows as maps of its fields. */
    private static List<Map<String, String>> rows(Functions.Call c, String table)
    {
        SapSystem.Struct t = c.sys.dictionary.get(table);
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        for (String[] r : c.rows(t)) {
            Map<String, String> m = new LinkedHashMap<String, String>();
            for (int i = 0; i < t.fields.size(); i++) m.put(t.fields.get(i).name, i < r.length ? r[i] : "");
            l.add(m);
        }
        return l;
    }

    private static List<Map<String, String>> rows(Functions.Call c, String table, String field, String value)
    {
        List<Map<String, String>> l = rows(c, table);
        l.removeIf(r -> !r.get(field).equalsIgnoreCase(value));
        return l;
    }

    /** The cube a name means: without its $, a query's cube (CUBE/QUERY). */
    private static String cube(String name)
    {
        String s = name.trim().toUpperCase();
        if (s.startsWith("$")) s = s.substring(1);
        return s.contains("/") ? s.substring(0, s.indexOf('/')) : s;
    }

    private static void metadata(Functions.Call c, String table, String out)
    {
        String cube = cube(c.in("CUBE_NAM"));
        if (rows(c, "ZOLAP_DIM", "CUBE_NAM", cube).isEmpty()) error(c, "Cube " + cube + " does not exist.");
        c.out(out, rows(c, table, "CUBE_NAM", cube));
    }

    /** One hierarchy per dimension, named as the dimension. */
    private static void hierarchies(Functions.Call c)
    {
        String cube = cube(c.in("CUBE_NAM"));
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        for (Map<String, String> d : rows(c, "ZOLAP_DIM", "CUBE_NAM", cube)) {
            Map<String, String> h = new LinkedHashMap<String, String>();
            h.put("CUBE_NAM", cube);
            h.put("DIM_UNAM", d.get("DIM_UNAM"));
            h.put("HRY_NAM", d.get("DIM_NAM"));
            h.put("HRY_UNAM", d.get("DIM_UNAM"));
            h.put("HRY_CAP", d.get("DIM_CAP"));
            l.add(h);
        }
        if (l.isEmpty()) error(c, "Cube " + cube + " does not exist.");
        c.out("HIERARCHIES", l);
    }

    private static void create(Functions.Call c)
    {
        StringBuilder command = new StringBuilder();
        for (Map<String, String> line : c.table("COMMAND_TEXT")) command.append(line.getOrDefault("LINE", ""));
        if (command.toString().trim().isEmpty()) {
            error(c, "The MDX command is empty.");
            return;
        }
        Map<String, Dataset> sets = DATASETS.computeIfAbsent(c.sys, s -> new HashMap<String, Dataset>());
        // No delete function is registered in this stub, so a dataset stays in DATASETS for as
        // long as its system lives. The ids simply count the system's datasets: the third created
        // gets 0000000003.
        String id = String.format("%010d", sets.size() + 1);
        sets.put(id, new Dataset(c.client + "/" + c.user, command.toString()));
        c.out("DATASETID", id);
    }

    /** The logon's dataset of DATASETID, or null after an error. */
    private static Dataset dataset(Functions.Call c, boolean selected)
    {
        Dataset d = DATASETS.getOrDefault(c.sys, new HashMap<String, Dataset>()).get(c.in("DATASETID").trim());
        if (d == null || !d.owner.equals(c.client + "/" + c.user)) error(c, "Dataset " + c.in("DATASETID").trim() + " does not exist.");
        else if (selected && !d.selected) error(c, "The data of dataset " + c.in("DATASETID").trim() + " are not selected.");
        else return d;
        return null;
    }

    private static void select(Functions.Call c)
    {
        Dataset d = dataset(c, false);
        if (d == null) return;
        try {
            new Query(c, d).run();
            d.selected = true;
        } catch (IllegalArgumentException e) {
            error(c, e.getMessage());
        }
    }

    private static int number(String s)
    {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static Map<String, String> row(String... kv)
    {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static void axis(Functions.Call c)
    {
        Dataset d = dataset(c, true);
        if (d == null) return;
        int axis = number(c.in("AXIS"));
        List<List<Member>> tuples = axis < d.axes.size() ? d.axes.get(axis) : new ArrayList<List<Member>>();
        List<String> props = axis < d.properties.size() ? d.properties.get(axis) : new ArrayList<String>();
        int start = axis == 0 ? 0 : number(c.in("START_TUPLE")), end = axis == 0 ? 0 : number(c.in("END_TUPLE"));
        if (end <= 0 || end < start) end = tuples.size() - 1;
        List<Map<String, String>> members = new ArrayList<Map<String, String>>(), keys = new ArrayList<Map<String, String>>(), values = new ArrayList<Map<String, String>>();
        for (int k = 0; k < props.size(); k++) keys.add(row("PRPTY_KEY", k + 1 + "", "PRPTY_NAM", props.get(k).substring(props.get(k).indexOf('|') + 1)));
        for (int t = Math.max(start, 0); t <= end && t < tuples.size(); t++) {
            // In this stub LVL_UNAM is always the dimension's LEVEL01, because members come from
            // the flat list in ZOLAP_MEM. Unlike a BW hierarchy, no further levels, parents or
            // children are ever returned.
            for (Member m : tuples.get(t))
                members.add(row("TUPLE_ORDINAL", t + "", "MEM_UNAM", m.unique(), "MEM_CAP", m.caption, "LVL_UNAM", m.dim + ".[LEVEL01]"));
            for (int k = 0; k < props.size(); k++) {
                String[] p = props.get(k).split("\\|");
                for (Member m : tuples.get(t))
                    if (m.dim.equals(p[0]))
                        values.add(row("TUPLE_ORDINAL", t + "", "PRPTY_KEY", k + 1 + "", "PRPTY_VAL", p[1].equals("MEMBER_CAPTION") ? m.caption
                            : p[1].equals("MEMBER_UNIQUE_NAME") ? m.unique() : property(c, m, p[1].substring(p[1].lastIndexOf('['))))); 
            }
        }
        c.out("MNDTRY_PRPTYS", members);
        c.out("OPTION_PRPTYS_KEYS", keys);
        c.out("OPTION_PRPTYS_VALS", values);
    }

    private static String property(Functions.Call c, Member m, String property)
    {
        for (Map<String, String> r : rows(c, "ZOLAP_MEM", "DIM_UNAM", m.dim))
            if (r.get("MEM_KEY").equals(m.key) && r.get("PRPTY_NAM").equalsIgnoreCase(property)) return r.get("PRPTY_VAL");
        return "";
    }

    private static void cells(Functions.Call c)
    {
        Dataset d = dataset(c, true);
        if (d == null) return;
        int start = Math.max(number(c.in("START_CELL")), 0), end = number(c.in("END_CELL"));
        if (end <= start) end = d.cells.size();
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        for (int i = start; i < end && i < d.cells.size(); i++)
            l.add(row("CELL_ORDINAL", i + "", "VALUE", d.cells.get(i) == null ? "" : d.cells.get(i), "CELL_STATUS", d.cells.get(i) == null ? "N" : ""));
        c.out("CELL_DATA", l);
    }

    /** Parses a dataset's MDX command and computes its axes and cells. */
    private static final class Query
    {
        private static final Pattern TOKEN = Pattern.compile("\\s*(\\[[^\\]]*\\]|<>|>=|<=|[{}(),.:<>=]|[^\\s\\[\\]{}(),.:<>=][^\\s\\[\\]{}(),:<>=]*)");
        private final Functions.Call c;
        private final Dataset d;
        private final List<String> tokens = new ArrayList<String>();
        private int pos;
        private String cube = "";
        /** Per variable's fact field: its conditions (sign, operator, low, high). */
        private final Map<String, List<String[]>> conditions = new LinkedHashMap<String, List<String[]>>();

        Query(Functions.Call c, Dataset d)
        {
            this.c = c;
            this.d = d;
            Matcher m = TOKEN.matcher(d.command);
            int at = 0;
            while (m.find() && m.start() == at) {
                tokens.add(m.group(1));
                at = m.end();
            }
            if (!d.command.substring(at).trim().isEmpty()) throw new IllegalArgumentException("Syntax error in the MDX command at " + d.command.substring(at).trim());
        }

        private String next()
        {
            if (pos >= tokens.size()) throw new IllegalArgumentException("The MDX command ends too early.");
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

        private void expect(String word)
        {
            String t = next();
            if (!t.equalsIgnoreCase(word)) throw new IllegalArgumentException("Syntax error in the MDX command: " + word + " expected, " + t + " found.");
        }

        /**
         * This stub understands only the forms that set(), property() and variable() parse. A WITH
         * clause fails because the command must start with SELECT. Any other set function, such as
         * FILTER or TOPCOUNT, fails as a syntax error in RETURN.
         */
        void run()
        {
            d.axes.clear();
            d.properties.clear();
            d.cells.clear();
            expect("SELECT");
            List<Object[]> axes = new ArrayList<Object[]>();
            do {
                boolean nonEmpty = accept("NON");
                if (nonEmpty) expect("EMPTY");
                int mark = pos;
                while (pos < tokens.size() && !tokens.get(pos).equalsIgnoreCase("ON")) pos++;
                int end = pos;
                expect("ON");
                String name = next().toUpperCase();
                axes.add(new Object[] {name.equals("COLUMNS") || name.equals("0") ? 0 : 1, nonEmpty, mark, end});
            } while (accept(","));
            expect("FROM");
            String from = next();
            cube = cube(from.replaceAll("^\\[|\\]$", ""));
            if (rows(c, "ZOLAP_DIM", "CUBE_NAM", cube).isEmpty() || !c.sys.dictionary.containsKey(cube)) throw new IllegalArgumentException("Cube " + cube + " does not exist.");
            // After the cube name, this stub reads only SAP VARIABLES and never checks what else
            // follows. A WHERE slicer or any other trailing text is therefore not read and does
            // not restrict the cells, while BW applies the slicer.
            if (accept("SAP")) {
                expect("VARIABLES");
                while (pos < tokens.size()) variable();
            }
            List<List<Member>> empty = new ArrayList<List<Member>>();
            empty.add(new ArrayList<Member>());
            for (int a = 0; a < 2; a++) {
                d.axes.add(a == 0 ? empty : new ArrayList<List<Member>>());
                d.properties.add(new ArrayList<String>());
            }
            boolean[] nonEmpty = new boolean[2];
            for (Object[] a : axes) {
                int axis = (Integer) a[0], end = (Integer) a[3];
                pos = (Integer) a[2];
                nonEmpty[axis] = (Boolean) a[1];
                d.axes.set(axis, set());
                if (accept("DIMENSION")) {
                    expect("PROPERTIES");
                    do property(axis); while (accept(","));
                }
                if (pos != end) throw new IllegalArgumentException("Syntax error in the MDX command at " + tokens.get(pos));
            }
            if (axes.size() < 2) d.axes.set(1, empty);
            compute(nonEmpty);
            if (axes.size() < 2) d.axes.set(1, new ArrayList<List<Member>>());
        }

        /** A set: {members}, CROSSJOIN(set, set), [DIM].[LEVEL01].MEMBERS or one member. */
        private List<List<Member>> set()
        {
            List<List<Member>> l = new ArrayList<List<Member>>();
            if (accept("{")) {
                if (!accept("}")) {
                    do l.addAll(set()); while (accept(","));
                    expect("}");
                }
            } else if (accept("CROSSJOIN")) {
                expect("(");
                List<List<Member>> a = set();
                expect(",");
                List<List<Member>> b = set();
                expect(")");
                for (List<Member> x : a)
                    for (List<Member> y : b) {
                        List<Member> t = new ArrayList<Member>(x);
                        t.addAll(y);
                        l.add(t);
                    }
            } else {
                String dim = next();
                expect(".");
                String name = next();
                // The level name between the dimension and MEMBERS is not checked in this stub.
                // Any name, not only LEVEL01, yields every member of the dimension, whereas BW
                // resolves the named level.
                if (accept(".")) {
                    expect("MEMBERS");
                    boolean measures = dimension(dim).get("DIM_TYPE").equals("2");
                    for (Map<String, String> m : measures ? rows(c, "ZOLAP_MES", "CUBE_NAM", cube) : rows(c, "ZOLAP_MEM", "DIM_UNAM", dim)) {
                        String key = measures ? m.get("MES_UNAM").substring(dim.length() + 2, m.get("MES_UNAM").length() - 1) : m.get("MEM_KEY");
                        if (l.stream().noneMatch(t -> t.get(0).key.equals(key))) l.add(new ArrayList<Member>(Arrays.asList(member(dim, key))));
                    }
                } else l.add(new ArrayList<Member>(Arrays.asList(member(dim, name.substring(1, name.length() - 1)))));
            }
            return l;
        }

        private Map<String, String> dimension(String dim)
        {
            for (Map<String, String> r : rows(c, "ZOLAP_DIM", "CUBE_NAM", cube))
                if (r.get("DIM_UNAM").equalsIgnoreCase(dim)) return r;
            throw new IllegalArgumentException("Dimension " + dim + " is not in cube " + cube + ".");
        }

        private Member member(String dim, String key)
        {
            if (dimension(dim).get("DIM_TYPE").equals("2")) {
                for (Map<String, String> m : rows(c, "ZOLAP_MES", "CUBE_NAM", cube))
                    if (m.get("MES_UNAM").equalsIgnoreCase(dim + ".[" + key + "]")) return new Member(dim, m.get("MES_NAM"), m.get("MES_UNAM"), m.get("MES_CAP"), true);
            } else
                for (Map<String, String> m : rows(c, "ZOLAP_MEM", "DIM_UNAM", dim))
                    if (m.get("MEM_KEY").equals(key)) return new Member(dim, dimension(dim).get("DIM_NAM"), key, m.get("MEM_CAP"), false);
            throw new IllegalArgumentException("Member " + dim + ".[" + key + "] does not exist.");
        }

        /** MEMBER_CAPTION or MEMBER_UNIQUE_NAME (of each dimension of the axis) or [DIM].[PROPERTY]. */
        private void property(int axis)
        {
            String p = next();
            List<String> dims = new ArrayList<String>();
            if (p.startsWith("[")) {
                expect(".");
                String name = next();
                if (rows(c, "ZOLAP_PRP", "CUBE_NAM", cube).stream().noneMatch(r -> r.get("DIM_UNAM").equalsIgnoreCase(p) && r.get("PRPTY_NAM").equalsIgnoreCase(name)))
                    throw new IllegalArgumentException("Property " + p + "." + name + " does not exist.");
                d.properties.get(axis).add(p + "|" + p + "." + name);
                return;
            }
            for (List<Member> t : d.axes.get(axis))
                for (Member m : t) if (!dims.contains(m.dim)) dims.add(m.dim);
            for (String dim : dims) d.properties.get(axis).add(dim + "|" + p.toUpperCase());
        }

        /** [VARIABLE] followed by its values: INCLUDING or EXCLUDING, an operator, a value or low:high. */
        private void variable()
        {
            String name = next();
            Map<String, String> v = null;
            for (Map<String, String> r : rows(c, "ZOLAP_VAR", "CUBE_NAM", cube))
                if (r.get("VAR_NAM").equalsIgnoreCase(name)) v = r;
            if (v == null) throw new IllegalArgumentException("Variable " + name + " is not in cube " + cube + ".");
            String field = dimension(v.get("REF_DIM")).get("DIM_NAM");
            List<String[]> l = conditions.computeIfAbsent(field, k -> new ArrayList<String[]>());
            while (pos < tokens.size() && !tokens.get(pos).startsWith("[")) {
                String sign = next().toUpperCase();
                if (!sign.equals("INCLUDING") && !sign.equals("EXCLUDING")) throw new IllegalArgumentException("INCLUDING or EXCLUDING expected, " + sign + " found.");
                String op = Arrays.asList("<>", ">", "<", ">=", "<=").contains(tokens.get(pos)) ? next() : "=";
                String low = value(v), high = "";
                if (accept(":")) {
                    op = ":";
                    high = value(v);
                }
                l.add(new String[] {sign, op, low, high});
            }
        }

        /** A value: [REFDIM].[KEY] or a plain word. */
        private String value(Map<String, String> v)
        {
            String t = next();
            if (!t.startsWith("[")) return t;
            expect(".");
            String key = next();
            if (!t.equalsIgnoreCase(v.get("REF_DIM"))) throw new IllegalArgumentException("Member " + t + "." + key + " is not of dimension " + v.get("REF_DIM") + ".");
            return key.substring(1, key.length() - 1);
        }

        private static int compare(String a, String b)
        {
            try {
                return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
            } catch (NumberFormatException e) {
                return a.trim().compareTo(b.trim());
            }
        }

        private static boolean test(String value, String[] cond)
        {
            int cmp = compare(value, cond[2]);
            switch (cond[1]) {
                case "<>": return cmp != 0;
                case ">": return cmp > 0;
                case "<": return cmp < 0;
                case ">=": return cmp >= 0;
                case "<=": return cmp <= 0;
                case ":": return cmp >= 0 && compare(value, cond[3]) <= 0;
                default: return cmp == 0;
            }
        }

        /** Whether a fact row passes the variables: one of the including conditions (if any) and none of the excluding ones. */
        private boolean passes(SapSystem.Struct facts, String[] r)
        {
            for (Map.Entry<String, List<String[]>> e : conditions.entrySet()) {
                String value = r[facts.index(e.getKey())];
                boolean including = false, in = false;
                for (String[] cond : e.getValue())
                    if (cond[0].equals("EXCLUDING")) {
                        if (test(value, cond)) return false;
                    } else {
                        including = true;
                        in |= test(value, cond);
                    }
                if (including && !in) return false;
            }
            return true;
        }

        /** Each cell sums its measure (the first of the cube's when no tuple names one) over the fact rows of its members. */
        private void compute(boolean[] nonEmpty)
        {
            SapSystem.Struct facts = c.sys.dictionary.get(cube);
            String measure = rows(c, "ZOLAP_MES", "CUBE_NAM", cube).get(0).get("MES_NAM");
            List<List<Member>> cols = d.axes.get(0), rws = d.axes.get(1);
            String[][] grid = new String[rws.size()][cols.size()];
            for (int i = 0; i < rws.size(); i++)
                for (int j = 0; j < cols.size(); j++) {
                    List<Member> members = new ArrayList<Member>(rws.get(i));
                    members.addAll(cols.get(j));
                    String field = measure;
                    BigDecimal sum = null;
                    for (Member m : members) if (m.measure) field = m.field;
                    for (String[] r : c.rows(facts)) {
                        boolean match = passes(facts, r);
                        for (Member m : members) match &= m.measure || r[facts.index(m.field)].equals(m.key);
                        // In this stub every measure is summed over the matching fact rows. BW key
                        // figures can instead aggregate by MIN, MAX or exception aggregation.
                        if (match) sum = (sum == null ? BigDecimal.ZERO : sum).add(new BigDecimal(r[facts.index(field)].trim()));
                    }
                    grid[i][j] = sum == null ? null : sum.toPlainString();
                }
            List<Integer> keepRows = new ArrayList<Integer>(), keepCols = new ArrayList<Integer>();
            for (int i = 0; i < rws.size(); i++) if (!nonEmpty[1] || Arrays.stream(grid[i]).anyMatch(v -> v != null)) keepRows.add(i);
            for (int j = 0; j < cols.size(); j++) {
                final int col = j;
                if (!nonEmpty[0] || Arrays.stream(grid).anyMatch(g -> g[col] != null)) keepCols.add(j);
            }
            d.axes.set(0, new ArrayList<List<Member>>());
            d.axes.set(1, new ArrayList<List<Member>>());
            for (int j : keepCols) d.axes.get(0).add(cols.get(j));
            for (int i : keepRows) {
                d.axes.get(1).add(rws.get(i));
                for (int j : keepCols) d.cells.add(grid[i][j]);
            }
        }
    }
}
