/*
 * Holds what an rsb:info block declares: setInfo scans the markup tag by tag and passes each start
 * tag's attributes to add, which keeps the info element apart from the input, output and attr
 * elements. getTitle and getOutputName read the info element, writeInfo pushes it and then each
 * declared element as a row, and resolveInputs checks a caller's parameters against the declared
 * inputs. Until setInfo or add runs, info is empty and nothing is declared.
 */
package LanriLor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The inputs and outputs an operation or script declares in its rsb:info: each input, output
 * and attr element with its attributes. Info strings are read leniently, since operations write
 * attribute values unquoted (name=internalconfig#).
 */
public class OperationSchema {
    /** When set, only declared inputs reach the operation. */
    public boolean declaredInputsOnly;
    private final String name;
    /**
     * Replaced whole by add, so a later rsb:info element wins over an earlier one.
     */
    private Hashtable info = new Hashtable();
    private final Vector params = new Vector();

    public OperationSchema(String name) {
        this.name = name;
    }

    public String getTitle() { return (String)info.get("title"); }

    /** The name of the output row, from the info's output attribute. */
    public String getOutputName() { return (String)info.get("output"); }

    /** The declared elements, each a Hashtable of its attributes (lower-cased names) and "_kind". */
    public Vector getParameters() { return params; }

    /** Adds the rsb:info element itself (kind "info") or one of its input, output or attr children. */
    public void add(String kind, Hashtable attributes) {
        // Keys are lower-cased so lookups such as "name" or "required" match any case in the
        // markup; two keys that lower to the same name keep only one value.
        Hashtable p = new Hashtable();
        for (Enumeration e = attributes.keys(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            p.put(key.toLowerCase(), attributes.get(key));
        }
        p.put("_kind", kind.toLowerCase());
        // Any other kind is dropped, so unknown tags never become parameters.
        if (kind.equalsIgnoreCase("info"))
            info = p;
        else if (kind.equalsIgnoreCase("input") || kind.equalsIgnoreCase("output") || kind.equalsIgnoreCase("attr"))
            params.add(p);
    }

    public void setInfo(String xml) {
        int pos = 0;
        while (xml != null && (pos = xml.indexOf('<', pos)) >= 0) {
            // A comment is skipped by moving to its "-->", where the next search for '<' starts;
            // an unclosed comment ends the scan.
            if (xml.startsWith("<!--", pos)) {
                pos = xml.indexOf("-->", pos);
                if (pos < 0)
                    break;
                continue;
            }
            int i = pos + 1;
            // The tag name runs to the first blank, '/' or '>', so "</rsb:info>" gives "/rsb:info"
            // and "<input/>" gives "input".
            while (i < xml.length() && " \t\r\n/>".indexOf(xml.charAt(i)) < 0)
                i++;
            String tag = xml.substring(pos + 1, i);
            Hashtable atts = new Hashtable();
            while (true) {
                while (i < xml.length() && Character.isWhitespace(xml.charAt(i)))
                    i++;
                if (i >= xml.length() || xml.charAt(i) == '>' || xml.charAt(i) == '/')
                    break;
                int start = i;
                while (i < xml.length() && "= \t\r\n/>".indexOf(xml.charAt(i)) < 0)
                    i++;
                String key = xml.substring(start, i);
                String value = "";
                if (i < xml.length() && xml.charAt(i) == '=') {
                    i++;
                    char quote = i < xml.length() ? xml.charAt(i) : ' ';
                    // Quoted values run to the matching quote, or to the end when it is missing;
                    // unquoted values such as name=internalconfig# run to a blank, '>' or "/>".
                    if (quote == '\'' || quote == '"') {
                        int end = xml.indexOf(quote, i + 1);
                        end = end < 0 ? xml.length() : end;
                        value = xml.substring(i + 1, end);
                        i = end + 1;
                    } else {
                        start = i;
                        while (i < xml.length() && " \t\r\n>".indexOf(xml.charAt(i)) < 0 && !xml.startsWith("/>", i))
                            i++;
                        value = xml.substring(start, i);
                    }
                }
                // A '=' with no name before it still has its value read, but the pair is dropped
                // and i moves one more step.
                if (key.length() == 0)
                    i++;
                else
                    atts.put(key, unescape(value));
            }
            // Closing tags add nothing; "rsb:info" becomes kind "info", and other tags go to add
            // as written.
            if (!tag.startsWith("/"))
                add(tag.equals("rsb:info") ? "info" : tag, atts);
            pos = i;
        }
    }

    private static String unescape(String s) {
        // &amp; is replaced last, so "&amp;lt;" ends as "&lt;" rather than being decoded twice
        // into '<'.
        return s.replace("&apos;", "'").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** Writes the info and each declared element as a row to the script's output. */
    public void writeInfo(ScriptContext ctx) throws DataException {
        Vector all = new Vector(params);
        all.add(0, info);
        for (int i = 0; i < all.size(); i++) {
            Hashtable p = (Hashtable)all.get(i);
            AttributeRow row = new AttributeRow();
            for (Enumeration e = p.keys(); e.hasMoreElements(); ) {
                String key = (String)e.nextElement();
                row.setValue(key, (String)p.get(key));
            }
            ctx.push(row);
        }
    }

    /**
     * The declared inputs taken from params: defaults fill missing ones, and a missing required
     * input, several values for a single-valued input or a value outside values= is an error.
     */
    public AttributeMap resolveInputs(AttributeMap params, ScriptContext ctx) throws DataException {
        AttributeMap result = new AttributeMap();
        for (int i = 0; i < this.params.size(); i++) {
            Hashtable p = (Hashtable)this.params.get(i);
            String input = (String)p.get("name");
            if (!"input".equals(p.get("_kind")) || input == null)
                continue;
            // Only "true", in any case, makes an input required.
            boolean required = "true".equalsIgnoreCase((String)p.get("required"));
            // A name with '*' copies every matching caller attribute, keeping '#' on those sent as
            // arrays; defaults and values= are not applied to them.
            if (input.indexOf('*') >= 0) {
                String[] names = params.findNames(AttributeMap.baseName(input));
                if (names.length == 0 && required)
                    throw ErrorMessages.newException(name, "At least one attribute matching {0} is required to call the operation {1}.", input, name);
                for (int j = 0; j < names.length; j++)
                    result.putValues(names[j] + (params.isArray(names[j]) ? "#" : ""), params.getValues(names[j]));
                continue;
            }
            String base = AttributeMap.baseName(input);
            Vector values = params.getValues(base);
            // The default applies only when getValues gives null for the base name.
            if (values == null && p.get("default") != null) {
                values = new Vector();
                values.add(p.get("default"));
            }
            if (values == null) {
                if (required)
                    throw ErrorMessages.newException(name, "The attribute {0} is required by {1}.", base, name);
                continue;
            }
            // Several values pass only when the declared name ends in '#': ids# may take 3 values,
            // while id with 2 values is an error.
            if (values.size() > 1 && !input.endsWith("#"))
                throw ErrorMessages.newException(name, "The operation {0} expects a single value for the attribute {1}. More than one value was provided.", name, base);
            String allowed = (String)p.get("values");
            if (allowed != null)
                for (int j = 0; j < values.size(); j++) {
                    boolean ok = false;
                    // values= is a comma list compared trimmed and without case, so values="Asc,
                    // Desc" accepts "desc".
                    for (String a : allowed.split(","))
                        ok |= a.trim().equalsIgnoreCase(String.valueOf(values.get(j)));
                    if (!ok)
                        throw ErrorMessages.newException(name, "The operation {0} expects one of the following as a value for the attribute {1}. The eligible values are: {2}.", name, base, allowed);
                }
            // The key carries '#' when either the declaration or the caller marks an array, so the
            // operation still sees an array.
            result.putValues(base + (input.endsWith("#") || params.isArray(base) ? "#" : ""), values);
        }
        return result;
    }
}
