package LanriLor;

import java.util.TreeMap;

/**
 * The connection's properties by name, compared ignoring case; a later set replaces an earlier
 * one, so the URL's values win over the Properties and the defaults. prepare() checks them once
 * all are set.
 */
public class ConnectionProperties {
    private static final String[] CONNECTION_TYPES = { "Classic", "Classic_Unicode", "NetWeaver", "JCo", "Soap" };

    /** The URL the connection was opened with. */
    public String url;
    private final TreeMap<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    public ConnectionProperties() {
    }

    public void set(String name, String value) {
        values.put(name, value == null ? "" : value);
    }

    /** The value of a property, "" when it is not set. */
    public String get(String name) {
        String value = values.get(name);
        return value == null ? "" : value;
    }

    /** Checks the connection type (and writes it in its listed case) and that SAP can be found. */
    public void prepare() throws Exception {
        String type = get("ConnectionType");
        for (int i = 0; i <= CONNECTION_TYPES.length; i++) {
            if (i == CONNECTION_TYPES.length)
                throw SchemaErrors.createException("ConnectionType", SchemaErrors.INVALID_CONNECTION_TYPE, type);
            if (CONNECTION_TYPES[i].equalsIgnoreCase(type)) {
                set("ConnectionType", CONNECTION_TYPES[i]);
                break;
            }
        }
        if (get("Host").length() == 0 && get("MessageServer").length() == 0 && get("RFCUrl").length() == 0)
            throw SchemaErrors.createException("Host", SchemaErrors.HOST_REQUIRED);
    }
}
