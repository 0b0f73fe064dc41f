package LanriLor;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * The attributes of one script item or operation row. Names are compared ignoring case and keep
 * the case they were first set with. An attribute holds one value or, when it was set as an
 * array, a list: "name#" appends a value, "name#n" sets the n-th value (1-based); reading
 * "name#" gives the count and "name#n" the n-th value.
 */
public class AttributeMap {
    private static class Entry {
        String name;
        Vector<String> values = new Vector<String>();
        boolean array;

        Entry(String name) { this.name = name; }

        Entry copy() {
            Entry e = new Entry(name);
            e.values.addAll(values);
            e.array = array;
            return e;
        }
    }

    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>();

    public AttributeMap() {
    }

    /** Strips a trailing "#" or "#n" from a name. */
    static String baseName(String name) {
        int pos = name.lastIndexOf('#');
        if (pos > 0 && name.substring(pos + 1).matches("\\d*"))
            return name.substring(0, pos);
        return name;
    }

    /** The 1-based index of a "name#n" reference, 0 for "name#" and -1 for a plain name. */
    static int indexOf(String name) {
        int pos = name.lastIndexOf('#');
        if (pos <= 0 || !name.substring(pos + 1).matches("\\d*"))
            return -1;
        return pos + 1 == name.length() ? 0 : Integer.parseInt(name.substring(pos + 1));
    }

    private Entry entry(String name) {
        return entries.get(baseName(name).toLowerCase());
    }

    private Entry create(String name) {
        String base = baseName(name);
        Entry e = entries.get(base.toLowerCase());
        if (e == null) {
            e = new Entry(base);
            entries.put(base.toLowerCase(), e);
        }
        return e;
    }

    public void put(String name, String value) {
        int index = indexOf(name);
        Entry e = create(name);
        if (index < 0) {
            e.values.clear();
            e.values.add(value);
            e.array = false;
        } else if (index == 0) {
            e.values.add(value);
            e.array = true;
        } else {
            while (e.values.size() < index)
                e.values.add("");
            e.values.set(index - 1, value);
            e.array = true;
        }
    }

    /** Replaces all values of an attribute; null removes it. */
    public void putValues(String name, Vector values) {
        if (values == null) {
            remove(name);
            return;
        }
        Entry e = create(name);
        e.values.clear();
        for (Object v : values)
            e.values.add(v == null ? null : v.toString());
        e.array = name.endsWith("#") || values.size() != 1;
    }

    /**
     * A plain name gives its value, or null when it is not set; "name#" gives the count and
     * "name#n" the n-th value. Reading an array as a plain value is an error.
     */
    public String getValue(String name) throws DataException {
        int index = indexOf(name);
        Entry e = entry(name);
        if (index == 0)
            return Integer.toString(e == null ? 0 : e.values.size());
        if (index > 0)
            return e == null || index > e.values.size() ? null : e.values.get(index - 1);
        if (e == null)
            return null;
        if (e.array)
            throw ErrorMessages.newException(name, "Trying to access an array as a value. Please use name# to get the count, or name#1 to reference a value.");
        return e.values.isEmpty() ? null : e.values.get(0);
    }

    public boolean contains(String name) {
        return entry(name) != null;
    }

    public boolean isArray(String name) {
        Entry e = entry(name);
        return e != null && e.array;
    }

    public int getCount(String name) {
        Entry e = entry(name);
        return e == null ? 0 : e.values.size();
    }

    /** The value at a 0-based index, or null. */
    public String getValueAt(String name, int index) {
        Entry e = entry(name);
        return e == null || index < 0 || index >= e.values.size() ? null : e.values.get(index);
    }

    /** A copy of the values, or null when the attribute is not set. */
    public Vector<String> getValues(String name) {
        Entry e = entry(name);
        return e == null ? null : new Vector<String>(e.values);
    }

    public void remove(String name) {
        entries.remove(baseName(name).toLowerCase());
    }

    public void clear() {
        entries.clear();
    }

    public int size() {
        return entries.size();
    }

    /** The names matching a pattern where "*" stands for any text, compared ignoring case. */
    public String[] findNames(String pattern) {
        Vector<String> names = new Vector<String>();
        for (Entry e : entries.values())
            if (matches(pattern, e.name))
                names.add(e.name);
        return names.toArray(new String[names.size()]);
    }

    static boolean matches(String pattern, String name) {
        String re = "\\Q" + pattern.replace("*", "\\E.*\\Q") + "\\E";
        return java.util.regex.Pattern.compile(re, java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.DOTALL).matcher(name).matches();
    }

    /** Sets every attribute of another map on this one, replacing attributes of the same name. */
    public void addAll(AttributeMap other) {
        for (Entry e : other.entries.values())
            entries.put(e.name.toLowerCase(), e.copy());
    }

    public AttributeMap copy() {
        return select("*", true);
    }

    /** A copy of the attributes whose names match the pattern; withArrays false leaves out arrays. */
    public AttributeMap select(String pattern, boolean withArrays) {
        AttributeMap result = new AttributeMap();
        for (Entry e : entries.values())
            if (matches(pattern, e.name) && (withArrays || !e.array))
                result.entries.put(e.name.toLowerCase(), e.copy());
        return result;
    }
}
