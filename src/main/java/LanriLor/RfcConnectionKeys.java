/*
 * Collects the string keys for connection settings, covering logon, gateway and message server,
 * table reading and paging, character handling and SNC options. The private constructor prevents
 * instances.
 */
package LanriLor;

public class RfcConnectionKeys
{

    private RfcConnectionKeys()
    {
    }

    /**
     * Each constant's value, not its name, is the key text, so the two can differ in spelling, as
     * several below do.
     */
    public static final String HOST = "Host";
    public static final String SYSTEM_NUMBER = "SystemNumber";
    public static final String USER = "User";
    public static final String PASSWORD = "Password";
    public static final String CLIENT = "Client";
    public static final String GROUP = "Group";
    public static final String LANGUAGE = "Language";
    /**
     * The key text keeps ID in capitals, so its casing differs from the constant name.
     */
    public static final String SYSTEM_ID = "SystemID";
    public static final String DESTINATION = "Destination";
    public static final String GATEWAY_HOST = "GatewayHost";
    public static final String GATEWAY_SERVICE = "GatewayService";
    /**
     * The key text is written RFCUrl, with RFC in capitals.
     */
    public static final String RFC_URL = "RFCUrl";
    public static final String CHARSET = "Charset";
    public static final String RECORD_TO_FILE = "RecordToFile";
    public static final String CONNECTION_TYPE = "ConnectionType";
    public static final String MESSAGE_SERVER = "MessageServer";
    public static final String READ_TABLE_FUNCTION = "ReadTableFunction";
    public static final String USE_RAW_FILTER = "UseRawFilter";
    public static final String MAX_ROWS = "MaxRows";
    /**
     * The key text is Pagesize with a lower-case s, unlike the two-word constant name.
     */
    public static final String PAGE_SIZE = "Pagesize";
    public static final String USE_UNICODE_RFC = "UseUnicodeRFC";
    public static final String INITIAL_VALUE_MODE = "InitialValueMode";
    public static final String ENDIAN_TYPE = "EndianType";
    public static final String QUERY_CACHE = "QueryCache";
    public static final String SNC_MODE = "SncMode";
    public static final String SNC_LIB_PATH = "SncLibPath";
    public static final String SNC_PARTNER_NAME = "SncPartnerName";
    public static final String SNC_NAME = "SncName";
    public static final String SNC_QOP = "SncQop";
    public static final String LOCATION = "Location";
    public static final String LANG_CODE_FORMAT = "LangCodeFormat";
}
