/*
 * Stand-in support (not part of the product): the functions of the stand-in SAP system (SapSystem)
 * that the driver's operations call besides the table reader. RFC_ABAP_INSTALL_AND_RUN runs a
 * small subset of ABAP over the stand-in's tables: SELECT fields|* FROM table [WHERE condition]
 * ... ENDSELECT (the condition as RFC_READ_TABLE takes it), WRITE and WRITE: chains of /, 'text',
 * field, table-field and sy-dbcnt (written without gaps), NEW-LINE; REPORT and comments are
 * skipped; anything else is a syntax error in ERRORMESSAGE. Z_CUSTOM_READ_TABLE is RFC_READ_TABLE
 * with the number of rows its condition selects (TABLE_ROWS). The table catalog DD02L, read
 * through RFC_READ_TABLE, is computed from the dictionary. Z_FLIGHT_LIST lists an airline's flights
 * (SFLIGHT) or returns an error message (BAPIRET2) for an airline SCARR lacks. Their interfaces are
 * in data/functions.txt. Registered in Functions; not started on its own.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OpsFunctions
{
    private OpsFunctions() { }

    static void register(Map<String, Functions.Function> functions)
    {
        Functions.Function table = functions.get("RFC_READ_TABLE");
        Functions.Function read = c -> {
            catalog(c.sys);
            table.run(c);
        };
        functions.put("RFC_READ_TABLE", read);
        functions.put("Z_CUSTOM_READ_TABLE", c -> {
            read.run(c);
            Map<String, org.w3c.dom.Element> all = new HashMap<String, org.w3c.dom.Element>(c.in);
            all.keySet().removeAll(List.of("ROWCOUNT", "ROWSKIPS", "NO_DATA", "FIELDS"));
            Functions.Call count = new Functions.Call(c.sys, "RFC_READ_TABLE", all, c.client, c.user, c.language);
            read.run(count);
            c.out("TABLE_ROWS", ((List<?>) count.out.get("DATA")).size());
        });
        functions.put("RFC_ABAP_INSTALL_AND_RUN", OpsFunctions::abap);
        functions.put("Z_FLIGHT_LIST", OpsFunctions::flights);
    }

    /** DD02L: one row per dictionary entry, TRANSP for a table with rows, INTTAB for a structure. */
    private static synchronized void catalog(SapSystem sys)
    {
        List<String[]> rows = new ArrayList<String[]>();
        for (SapSystem.Struct s : sys.dictionary.values())
            if (!s.name.equals("DD02L")) rows.add(new String[] {s.name, s.rows != null ? "TRANSP" : "INTTAB", s.text});
        sys.dictionary.get("DD02L").rows = rows;
    }

    /** Calls another function of the system with these values (String, Map structure or List table). */
    private static Map<String, Object> call(Functions.Call c, String function, Map<String, Object> values) throws Functions.RfcException
    {
        try {
            org.w3c.dom.Element body = Rfc.body(Rfc.envelope(function, values).getBytes(StandardCharsets.UTF_8));
            Functions.Call inner = new Functions.Call(c.sys, function, Rfc.values(body), c.client, c.user, c.language);
            Functions.run(inner);
            return inner.out;
        } catch (Functions.RfcException e) {
            throw e;
        } catch (Exception e) {
            throw new Functions.RfcException("SYSTEM_FAILURE", String.valueOf(e));
        }
    }

    /** The rows of a table whose condition holds, as field maps (RFC_READ_TABLE). */
    private static List<Map<String, String>> select(Functions.Call c, String table, String where) throws Functions.RfcException
    {
        Map<String, Object> in = new LinkedHashMap<String, Object>();
        in.put("QUERY_TABLE", table);
        in.put("OPTIONS", List.of(Map.of("TEXT", where)));
        Map<String, Object> out = call(c, "RFC_READ_TABLE", in);
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Object o : (List<?>) out.get("DATA")) {
            String wa = String.valueOf(((Map<?, ?>) o).get("WA"));
            Map<String, String> row = new HashMap<String, String>();
            for (Object f : (List<?>) out.get("FIELDS")) {
                Map<?, ?> field = (Map<?, ?>) f;
                int start = Math.min(wa.length(), Integer.parseInt(String.valueOf(field.get("OFFSET"))));
                int end = Math.min(wa.length(), start + Integer.parseInt(String.valueOf(field.get("LENGTH"))));
                row.put(String.valueOf(field.get("FIELDNAME")), wa.substring(start, end).trim());
            }
            rows.add(row);
        }
        return rows;
    }

    private static void abap(Functions.Call c) throws Functions.RfcException
    {
        StringBuilder source = new StringBuilder();
        for (Map<String, String> line : c.table("PROGRAM")) {
            String text = line.getOrDefault("LINE", "");
            if (!text.startsWith("*")) source.append(text.replaceAll("\"[^']*$", "")).append('\n');
        }
        List<String> statements = new ArrayList<String>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("((?:'(?:[^']|'')*'|[^.'])*)\\.").matcher(source);
        while (m.find()) if (!m.group(1).trim().isEmpty()) statements.add(m.group(1).trim().replaceAll("\\s+", " "));
        List<String> lines = new ArrayList<String>();
        lines.add("");
        try {
            run(c, statements, 0, statements.size(), null, 0, lines);
        } catch (IllegalArgumentException e) {
            c.out("ERRORMESSAGE", e.getMessage());
            return;
        }
        List<Map<String, String>> writes = new ArrayList<Map<String, String>>();
        for (String line : lines) writes.add(Map.of("ZEILE", line));
        if (lines.get(0).isEmpty()) writes.remove(0);
        c.out("WRITES", writes);
    }

    /** Runs statements from..to with the row of the running SELECT; WRITE adds to the last line. */
    private static void run(Functions.Call c, List<String> statements, int from, int to, Map<String, String> row, int count, List<String> lines)
        throws Functions.RfcException
    {
        for (int i = from; i < to; i++) {
            String s = statements.get(i), word = s.split("[ :]")[0].toUpperCase();
            if (word.equals("REPORT") || word.equals("PROGRAM")) continue;
            if (word.equals("NEW-LINE")) lines.add("");
            else if (word.equals("WRITE")) {
                for (String item : s.substring(5).replaceFirst("^\\s*:", "").split(",(?=(?:[^']*'[^']*')*[^']*$)")) {
                    item = item.trim();
                    if (item.startsWith("/")) {
                        lines.add("");
                        item = item.substring(1).trim();
                    }
                    if (item.isEmpty()) continue;
                    String value;
                    if (item.startsWith("'")) value = item.substring(1, item.length() - 1).replace("''", "'");
                    else if (item.equalsIgnoreCase("sy-dbcnt")) value = String.valueOf(count);
                    else if (row != null && row.containsKey(item.substring(item.indexOf('-') + 1).toUpperCase()))
                        value = row.get(item.substring(item.indexOf('-') + 1).toUpperCase());
                    else throw new IllegalArgumentException("Syntax error in line " + (i + 1) + ": the field " + item + " is unknown.");
                    lines.set(lines.size() - 1, lines.get(lines.size() - 1) + value);
                }
            } else if (word.equals("SELECT")) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)SELECT (.+?) FROM (\\S+)(?: WHERE (.*))?").matcher(s);
                int end = i + 1;
                while (end < to && !statements.get(end).equalsIgnoreCase("ENDSELECT")) end++;
                if (!m.matches() || end == to) throw new IllegalArgumentException("Syntax error in line " + (i + 1) + ": SELECT needs FROM and ENDSELECT.");
                int n = 0;
                for (Map<String, String> r : select(c, m.group(2).toUpperCase(), m.group(3) == null ? "" : m.group(3)))
                    run(c, statements, i + 1, end, r, ++n, lines);
                i = end;
            } else throw new IllegalArgumentException("Syntax error in line " + (i + 1) + ": the statement " + word + " is not supported.");
        }
    }

    private static void flights(Functions.Call c) throws Functions.RfcException
    {
        String airline = c.in("AIRLINE").trim().toUpperCase().replace("'", "");
        if (select(c, "SCARR", "CARRID EQ '" + airline + "'").isEmpty()) {
            c.out("RETURN", Map.of("TYPE", "E", "ID", "ZSTANDIN", "NUMBER", "001", "MESSAGE", "Airline " + airline + " is not known."));
            return;
        }
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        SapSystem.Struct t = c.sys.dictionary.get("SFLIGHT");
        for (String[] r : c.rows(t))
            if (r[1].equals(airline)) {
                Map<String, String> row = new LinkedHashMap<String, String>();
                for (int i = 0; i < t.fields.size(); i++) row.put(t.fields.get(i).name, r[i]);
                list.add(row);
            }
        c.out("FLIGHT_LIST", list);
    }
}
