/*
 * Parses one key=value setting into a trimmed key and value, strips surrounding quotes and takes a
 * bracketed index out of the key. The getters convert the value to boolean, int or long, throwing
 * SqlException2 code 202 with the key and raw value when it does not parse.
 */
package LanriLor;

public class KeyValueAttribute
{
    private String key;
    private String value;
    private boolean bare;
    private int index;
    
    /**
     * Null or empty input leaves key and value empty, bare false and index -1; text without '='
     * becomes a bare key. ' name[2] = "abc" ' gives key "name", value "abc", index 2; a value with
     * only an opening quote loses just that quote.
     */
    public KeyValueAttribute(final String attr) {
        this.key = "";
        this.value = "";
        this.bare = false;
        this.index = -1;
        if (attr == null || attr.length() == 0) {
            return;
        }
        final int valuePos = attr.indexOf('=');
        if (valuePos == -1) {
            this.bare = true;
            this.key = attr.trim();
        }
        else {
            this.key = attr.substring(0, valuePos).trim();
            // When '=' is the last character the value stays empty.
            if (valuePos < attr.length() - 1) {
                this.value = attr.substring(valuePos + 1).trim();
            }
            if (this.value.startsWith("\"")) {
                int i = this.value.length();
                if (i > 1 && this.value.charAt(i - 1) == '\"') {
                    --i;
                }
                this.value = this.value.substring(1, i);
            }
        }
        // an index in square brackets is taken out of the key
        final int ndx1 = this.key.indexOf('[');
        if (ndx1 != -1) {
            int ndx2 = this.key.indexOf(']', ndx1);
            // Without ']' the index runs to the end of the key; a non-numeric or empty index, as
            // in "a[x]" or "a[]", lets Integer.parseInt throw NumberFormatException.
            if (ndx2 < 0) {
                ndx2 = this.key.length();
            }
            if (ndx2 != ndx1) {
                this.index = Integer.parseInt(this.key.substring(ndx1 + 1, ndx2));
            }
            this.key = this.key.substring(0, ndx1) + ((ndx2 == this.key.length()) ? "" : this.key.substring(ndx2 + 1));
        }
    }
    
    public int getIndex() {
        return this.index;
    }
    
    public boolean isBare() {
        return this.bare;
    }
    
    public boolean matchesKey(final String key) {
        return TextCodec.namesMatch(this.key, key);
    }
    
    public String getKey() {
        return this.key;
    }
    
    public String getValue() {
        return this.value;
    }
    
    public String getRawValue() {
        return this.value;
    }
    
    /**
     * Accepts 1/yes/true and 0/no/false in any case after trimming; anything else, empty included,
     * throws.
     */
    public boolean getBoolean() throws SqlException2 {
        final String v = this.value.toLowerCase().trim();
        if (v.equals("1") || v.equals("yes") || v.equals("true")) {
            return true;
        }
        if (v.equals("0") || v.equals("no") || v.equals("false")) {
            return false;
        }
        throw new SqlException2(202, "Error parsing boolean value \"" + this.key + "\": [" + this.value + "]");
    }
    
    /**
     * The value is lowercased and trimmed, so " 42 " gives 42; a "0x" prefix goes through
     * TextCodec.parseHex and is cast to int. Any failure becomes SqlException2 202.
     */
    public int getInt() throws SqlException2 {
        final String v = this.value.toLowerCase().trim();
        try {
            if (v.startsWith("0x")) {
                return (int)TextCodec.parseHex(v.substring(2));
            }
            return Integer.parseInt(v);
        }
        catch (Exception e) {
            throw new SqlException2(202, "Error parsing integer value \"" + this.key + "\": [" + this.value + "]");
        }
    }
    
    /**
     * Same parsing as getInt, without the int cast.
     */
    public long getLong() throws SqlException2 {
        final String v = this.value.toLowerCase().trim();
        try {
            if (v.startsWith("0x")) {
                return TextCodec.parseHex(v.substring(2));
            }
            return Long.parseLong(v);
        }
        catch (Exception e) {
            throw new SqlException2(202, "Error parsing long value \"" + this.key + "\": [" + this.value + "]");
        }
    }
}
