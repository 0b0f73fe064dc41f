package LanriLor;

/** Names for the SQL parser's columns. */
public class NameUtil {
    /** The alias of an unquoted column name: its letters, digits and '_' only. */
    public static String toAlias(String name) { return name.replaceAll("[^A-Za-z0-9_]", ""); }
}
