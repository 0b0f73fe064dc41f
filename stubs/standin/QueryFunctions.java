/*
 * Stand-in support (not part of the product): the SAP Query functions of the stand-in SAP system
 * (SapSystem). RSAQ_REMOTE_QUERY_CATALOG lists the queries of a query area whose name and user
 * group match patterns, RSAQ_REMOTE_QUERY_FIELDLIST gives a query's title, result fields,
 * selections and variants (and a variant's values), RSAQ_REMOTE_QUERY_CALL runs a query: it reads
 * the rows of the query's table that pass the selection ranges (a variant's values, replaced per
 * selection by those sent) and returns them as the lines of the result list with its description.
 * The queries are defined in data/queries.txt over the tables of the dictionary; their interfaces
 * are in data/functions.txt. Registered in Functions; not started on its own.
 */
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QueryFunctions
{
    /** A query: area (X global, SPACE standard), user group, table, title, selections {name, kind, field}, result fields, variants' values {selection, sign, option, low, high}. */
    private static final class Query
    {
        String name, area, group, title;
        SapSystem.Struct table;
        final List<String[]> selections = new ArrayList<String[]>();
        final List<SapSystem.Field> fields = new ArrayList<SapSystem.Field>();
        final Map<String, List<String[]>> variants = new LinkedHashMap<String, List<String[]>>();
    }

    private QueryFunctions() { }

    static void register(Map<String, Functions.Function> functions)
    {
        functions.put("RSAQ_REMOTE_QUERY_CATALOG", QueryFunctions::catalog);
        functions.put("RSAQ_REMOTE_QUERY_FIELDLIST", QueryFunctions::fieldList);
        functions.put("RSAQ_REMOTE_QUERY_CALL", QueryFunctions::run);
    }

    private static List<Query> queries(SapSystem sys)
    {
        List<Query> l = new ArrayList<Query>();
        Query q = null;
        try {
            for (String[] f : SapSystem.lines(sys.data.resolve("queries.txt"))) {
                if (f[0].startsWith("QUERY ")) {
                    l.add(q = new Query());
                    q.name = f[0].substring(6);
                    q.area = f[1].equals("G") ? "X" : "";
                    q.group = f[2];
                    q.table = sys.dictionary.get(f[3]);
                    q.title = f[4];
                } else if (f[0].equals("S")) q.selections.add(new String[] {f[1], f[2], f[3]});
                else if (f[0].equals("F")) q.fields.add(q.table.fields.get(q.table.index(f[1])));
                else q.variants.computeIfAbsent(f[1], k -> new ArrayList<String[]>()).add(Arrays.copyOfRange(f, 2, 7));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return l;
    }

    private static Query find(Functions.Call c) throws Functions.RfcException
    {
        String name = c.in("QUERY").trim(), group = c.in("USERGROUP").trim(), area = c.in("WORKSPACE").trim();
        for (Query q : queries(c.sys))
            if (q.area.equals(area) && q.name.equalsIgnoreCase(name) && q.group.equalsIgnoreCase(group)) return q;
        throw new Functions.RfcException("NO_QUERY", "Query " + name + " of user group " + group + " does not exist in the "
            + (area.isEmpty() ? "standard" : "global") + " query area.");
    }

    private static Map<String, String> row(Object... kv)
    {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], String.valueOf(kv[i + 1]));
        return m;
    }

    /** The characters a value takes in a list line: numbers with sign (and decimal point). */
    private static int width(SapSystem.Field f)
    {
        return f.type == 'F' ? 24 : f.type == 'P' ? f.length + 2 : "Isb".indexOf(f.type) >= 0 ? f.length + 1 : f.length;
    }

    /** A pattern with * (any characters) and + (one character), ignoring case. */
    private static boolean like(String value, String pattern)
    {
        StringBuilder b = new StringBuilder("(?i)");
        for (char ch : pattern.trim().toCharArray())
            b.append(ch == '*' ? ".*" : ch == '+' ? "." : java.util.regex.Pattern.quote(ch + ""));
        return value.matches(b.toString());
    }

    private static void catalog(Functions.Call c)
    {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Query q : queries(c.sys))
            if (q.area.equals(c.in("WORKSPACE").trim()) && like(q.name, c.in("GENERIC_QUERYNAME")) && like(q.group, c.in("GENERIC_USERGROUP")))
                for (String v : q.variants.isEmpty() ? Arrays.asList("") : q.variants.keySet())
                    found.add(row("QUERY", q.name, "NUM", q.group, "VARIANT", v, "QTEXT", q.title));
        c.out("QUERYCATALOG", found);
    }

    /** The columns of the result list. */
    private static List<Map<String, String>> listDescription(Query q)
    {
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        int offset = 0;
        for (SapSystem.Field f : q.fields) {
            l.add(row("FNAME", f.name, "FTEXT", f.text, "TYPE", f.type, "OFFSET", offset, "LENGTH", width(f), "DECIMALS", f.decimals));
            offset += width(f);
        }
        return l;
    }

    private static void fieldList(Functions.Call c) throws Functions.RfcException
    {
        Query q = find(c);
        c.out("QTEXT", q.title);
        c.out("FIELDS", listDescription(q));
        List<Map<String, String>> selections = new ArrayList<Map<String, String>>(), variants = new ArrayList<Map<String, String>>();
        for (String[] s : q.selections) {
            SapSystem.Field f = q.table.fields.get(q.table.index(s[2]));
            selections.add(row("SELNAME", s[0], "KIND", s[1], "FNAME", q.table.name + "-" + f.name, "SELTEXT", f.text, "TYPE", f.type,
                "LENGTH", width(f), "DECIMALS", f.decimals));
        }
        for (String v : q.variants.keySet()) variants.add(row("QUERY", q.name, "NUM", q.group, "VARIANT", v, "QTEXT", q.title));
        c.out("SELECTIONS", selections);
        c.out("VARIANTS", variants);
        List<Map<String, String>> values = new ArrayList<Map<String, String>>();
        for (Map.Entry<String, List<String[]>> v : q.variants.entrySet())
            if (v.getKey().equalsIgnoreCase(c.in("VARIANT").trim()))
                for (String[] r : v.getValue())
                    for (String[] s : q.selections)
                        if (s[0].equals(r[0])) values.add(row("SELNAME", r[0], "KIND", s[1], "SIGN", r[1], "OPTION", r[2], "LOW", r[3], "HIGH", r[4]));
        c.out("SELECTION_TABLE", values);
    }

    private static void run(Functions.Call c) throws Functions.RfcException
    {
        Query q = find(c);
        String variant = c.in("VARIANT").trim();
        Map<String, List<String[]>> ranges = new LinkedHashMap<String, List<String[]>>();
        if (!variant.isEmpty()) {
            List<String[]> values = null;
            for (Map.Entry<String, List<String[]>> v : q.variants.entrySet()) if (v.getKey().equalsIgnoreCase(variant)) values = v.getValue();
            if (values == null) throw new Functions.RfcException("NO_VARIANT", "Variant " + variant + " does not exist for query " + q.name + ".");
            for (String[] r : values) ranges.computeIfAbsent(r[0], k -> new ArrayList<String[]>()).add(Arrays.copyOfRange(r, 1, 5));
        }
        Map<String, List<String[]>> sent = new LinkedHashMap<String, List<String[]>>();
        for (Map<String, String> r : c.table("SELECTION_TABLE"))
            sent.computeIfAbsent(r.getOrDefault("SELNAME", "").trim(), k -> new ArrayList<String[]>()).add(new String[] {
                r.getOrDefault("SIGN", "I").trim(), r.getOrDefault("OPTION", "EQ").trim(), r.getOrDefault("LOW", ""), r.getOrDefault("HIGH", "")});
        for (String name : sent.keySet())
            if (q.selections.stream().noneMatch(s -> s[0].equals(name)))
                throw new Functions.RfcException("NO_SELECTION", "Query " + q.name + " has no selection " + name + ".");
        ranges.putAll(sent);
        int most = Integer.parseInt(c.in("DBACC").trim());
        List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
        rows:
        for (String[] r : c.rows(q.table)) {
            if (most > 0 && lines.size() >= most) break;
            for (String[] s : q.selections) {
                int field = q.table.index(s[2]);
                boolean included = true, any = false;
                for (String[] range : ranges.getOrDefault(s[0], new ArrayList<String[]>())) {
                    boolean hit = test(r[field], range, q.table.fields.get(field).type);
                    if (range[0].equals("E") && hit) continue rows;
                    if (range[0].equals("I")) {
                        included = any ? included || hit : hit;
                        any = true;
                    }
                }
                if (!included) continue rows;
            }
            StringBuilder line = new StringBuilder();
            for (SapSystem.Field f : q.fields) {
                String v = r[q.table.index(f.name)];
                line.append(String.format("%-" + width(f) + "s", v.length() > width(f) ? v.substring(0, width(f)) : v));
            }
            lines.add(row("WA", line));
        }
        c.out("LISTDESC", listDescription(q));
        c.out("LDATA", lines);
    }

    /** Whether the value passes the range {sign, option, low, high} (numbers compared as numbers). */
    private static boolean test(String value, String[] range, char type) throws Functions.RfcException
    {
        String option = range[1].toUpperCase();
        if (option.equals("CP") || option.equals("NP")) return like(value.trim(), range[2]) == option.equals("CP");
        int low = compare(value, range[2], type), high = compare(value, range[3], type);
        switch (option) {
            case "EQ": return low == 0;
            case "NE": return low != 0;
            case "GT": return low > 0;
            case "LT": return low < 0;
            case "GE": return low >= 0;
            case "LE": return low <= 0;
            case "BT": return low >= 0 && high <= 0;
            case "NB": return low < 0 || high > 0;
            default: throw new Functions.RfcException("INVALID_OPTION", "The option " + option + " is not valid.");
        }
    }

    private static int compare(String a, String b, char type)
    {
        a = a.trim();
        b = b.trim();
        boolean numbers = "PIsbFN".indexOf(type) >= 0 && a.matches("[-+]?[0-9.]+") && b.matches("[-+]?[0-9.]+");
        return numbers ? new BigDecimal(a).compareTo(new BigDecimal(b)) : a.compareTo(b);
    }
}
