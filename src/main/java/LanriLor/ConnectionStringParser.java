/*
 * Turns a connection string into a table of names and values by scanning left to right. Each step
 * finds the next '=' and ';', takes the trimmed name before '=', then reads either a quoted value
 * up to its closing quote or a bare value up to the next ';'. Blank segments are skipped, a later
 * duplicate name replaces the earlier one, and a null string gives an empty table.
 */
package LanriLor;

import java.util.Hashtable;

/**
 * Splits a connection string "Name=Value;Name=Value" into its pairs. A value may be quoted with
 * ' or " (a doubled quote stands for one quote character), so it can hold ';' and '='.
 */
public class ConnectionStringParser {

    public static Hashtable<String, String> parse(String connectionString) throws SqlException {
        Hashtable<String, String> pairs = new Hashtable<String, String>();
        String s = connectionString == null ? "" : connectionString;
        int pos = 0;
        while (pos < s.length()) {
            int eq = s.indexOf('=', pos), semi = s.indexOf(';', pos);
            // With no '=' left, or a ';' before it, the segment has no name: a blank one such as
            // the end of "A=1;" is skipped, and any other text fails.
            if (eq < 0 || (semi >= 0 && semi < eq)) {
                String rest = (semi < 0 ? s.substring(pos) : s.substring(pos, semi)).trim();
                if (rest.length() > 0)
                    throw new SqlException("Invalid connection string: expected Name=Value at '" + rest + "'.");
                pos = semi < 0 ? s.length() : semi + 1;
                continue;
            }
            String name = s.substring(pos, eq).trim();
            if (name.length() == 0)
                throw new SqlException("Invalid connection string: a property name is missing before '=' at position " + eq + ".");
            pos = eq + 1;
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos)))
                pos++;
            StringBuilder value = new StringBuilder();
            char quote = pos < s.length() ? s.charAt(pos) : 0;
            if (quote == '\'' || quote == '"') {
                for (pos++; ; pos++) {
                    if (pos >= s.length())
                        throw new SqlException("Invalid connection string: the quoted value of " + name + " is not closed.");
                    // A quote followed by the same quote is a doubled quote, so the next branch
                    // skips the first and keeps one: 'it''s' reads as it's.
                    if (s.charAt(pos) == quote && (pos + 1 >= s.length() || s.charAt(pos + 1) != quote))
                        break;
                    if (s.charAt(pos) == quote)
                        pos++;
                    value.append(s.charAt(pos));
                }
                // Steps past the closing quote, and only blanks may come before the next ';'.
                semi = s.indexOf(';', ++pos);
                String rest = semi < 0 ? s.substring(pos) : s.substring(pos, semi);
                if (rest.trim().length() > 0)
                    throw new SqlException("Invalid connection string: unexpected text after the quoted value of " + name + ": '" + rest.trim() + "'.");
            } else {
                semi = s.indexOf(';', pos);
                // Leading blanks were skipped above but trailing ones stay, so "A=x ;" gives "x ".
                value.append(semi < 0 ? s.substring(pos) : s.substring(pos, semi));
            }
            pairs.put(name, value.toString());
            pos = semi < 0 ? s.length() : semi + 1;
        }
        return pairs;
    }
}
