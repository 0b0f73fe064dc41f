/*
 * Wraps one DbConnectionCore, created in the constructor, and exposes its settings, indexed
 * collections and actions as flat getters, setters and calls. Indexed accessors reach into the
 * core's input parameter, output parameter, result column and ParamDef collections by position.
 * The key, certificate and trust accessors instead act on whatever entry the core returns at the
 * moment of the call. Integer codes become names through switch tables, and names become codes
 * again through case-insensitive comparison chains. A ConfigException raised inside a wrapped call
 * leaves as ConnectorRuntimeException. Events from the core come back through the notify methods
 * at the end and go to an optional listener, which can be replaced at any time.
 */
package LanriLor;

import java.io.UnsupportedEncodingException;

/**
 * Facade over a DbConnectionCore: each setter forwards to it and rethrows any ConfigException as an
 * unchecked ConnectorRuntimeException, so callers never handle checked configuration errors.
 */
public class DbConnection implements DbConnectionEvents {
    /**
     * The one core that every accessor and action delegates to. It is assigned once in the
     * constructor and never replaced, so all state lives inside it rather than in this class.
     */
    private DbConnectionCore connection;
    /**
     * Optional event target. While it is null, each notify method returns without doing anything,
     * and the event is lost.
     */
    private DbConnectionListener listener;

    /**
     * Field type codes. The same values appear as cases in getSelectionTypeName, where NULL_TYPE
     * is reported as "NULL" and STRING_TYPE as "STRING". Codes between them with no constant here,
     * such as 11 to 13 or 18 to 22, have no name in that table either.
     */
    public static final int CHARACTERS          = 0;
    public static final int DATE                = 1;
    public static final int PACKED_DECIMAL      = 2;
    public static final int TIME                = 3;
    public static final int BINARY              = 4;
    public static final int TABLE               = 5;
    public static final int NUMBER              = 6;
    public static final int FLOAT               = 7;
    public static final int INTEGER             = 8;
    public static final int SHORT               = 9;
    public static final int BYTE                = 10;
    public static final int NULL_TYPE           = 14;
    public static final int STRUCTURE           = 17;
    public static final int DEC_F16             = 23;
    public static final int DEC_F34             = 24;
    public static final int XMLDATA             = 28;
    public static final int STRING_TYPE         = 29;
    public static final int XSTRING             = 30;
    /**
     * Query area codes, matching the two cases of getQueryAreaName and setQueryAreaName. The
     * constructor seeds the core with 0, which is STANDARD_AREA.
     */
    public static final int STANDARD_AREA       = 0;
    public static final int GLOBAL_AREA         = 1;
    /**
     * Two mode codes. MODE_UNKNOWN has the same value, 0, that the constructor passes to
     * setSessionMode.
     */
    public static final int MODE_UNKNOWN        = 0;
    public static final int MODE_CLIENT         = 1;

    /**
     * Builds an instance with no listener. Core events are dropped until setListener supplies one.
     */
    public DbConnection() {
        this(null);
    }

    /**
     * Creates the core, applies the defaults, and stores the listener before the core exists, so
     * an event raised while the defaults are applied can already reach it.
     */
    public DbConnection(DbConnectionListener listener) {
        // Both fields are cleared first and then set. The listener therefore holds the argument,
        // and connection holds the new core.
        connection = null;
        this.listener = null;

        this.listener = listener;
        // The defaults run in order inside one try. If any setter throws, the setters after it are
        // skipped without notice, and those values stay as the core had them.
        try {
            // This instance is passed as both core constructor arguments, so callbacks from the
            // core arrive at the notify methods below.
            connection = new DbConnectionCore(this, this);
            // The locked flag is true only while the defaults are written and is cleared straight
            // after the try.
            connection.locked = true;
            // Defaults: no auto-commit, session mode 0, empty query, user group and variant,
            // timeout 60, query area 0.
            connection.setAutoCommit(false);
            // Session mode 0 equals MODE_UNKNOWN. setSessionMode can override it later.
            connection.setSessionMode(0);
            connection.setQuery("");
            // The seed timeout of 60 is the value getTimeout returns until setTimeout changes it.
            connection.setTimeout(60);
            connection.setUserGroup("");
            connection.setVariant("");
            // Area 0 is the STANDARD_AREA value that getQueryAreaName reports.
            connection.setQueryArea(0);
        }
        catch (ConfigException ex) {
            // failures while applying defaults are ignored
        }
        // This runs after the catch as well, so a default setter that threw still leaves locked
        // false.
        connection.locked = false;
    }

    /**
     * Swaps the listener at any time, null included. Events raised before the swap are not
     * replayed.
     */
    public void setListener(DbConnectionListener listener) { this.listener = listener; }
    /**
     * Answers from the core's own state; this class keeps no connected flag.
     */
    public boolean isConnected()               { return connection.isConnected(); }
    public int getSessionId()                  { return connection.getSessionId(); }

    /**
     * Replaces the session mode that the constructor seeded with 0.
     */
    public void setSessionMode(int value) {
        try {
            connection.setSessionMode(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The field accessors index the core's input parameter collection. The count is its current
     * size, so valid indexes run from 0 to the count minus 1. An index outside that range is not
     * checked here, and whatever elementAt throws is not wrapped.
     */
    public int getFieldCount() {
        return connection.getInputParams().size();
    }

    /**
     * The type can only be read through this class; there is no matching setter for it.
     */
    public int getFieldType(int index) {
        return connection.getInputParams().elementAt(index).getType();
    }

    /**
     * The mode can be written through this class but not read back, because no getter for it
     * exists here.
     */
    public void setFieldMode(int index, int value) {
        try {
            connection.getInputParams().elementAt(index).setMode(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Each field getter reads the entry at the same position on each call, so a name and a length
     * read for one index describe the same parameter.
     */
    public String getFieldName(int index) {
        return connection.getInputParams().elementAt(index).getName();
    }

    /**
     * Renames the input parameter at that index. The core may reject the value with a
     * ConfigException, which is wrapped.
     */
    public void setFieldName(int index, String value) {
        try {
            connection.getInputParams().elementAt(index).setName(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Scale of the input parameter at index, read straight from the entry.
     */
    public int getFieldScale(int index) {
        return connection.getInputParams().elementAt(index).getScale();
    }

    /**
     * A ConfigException from the entry's own setter is wrapped like the core-level failures.
     */
    public void setFieldScale(int index, int value) {
        try {
            connection.getInputParams().elementAt(index).setScale(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Free-text description of the input parameter at index.
     */
    public String getFieldDescription(int index) {
        return connection.getInputParams().elementAt(index).getDescription();
    }

    public void setFieldDescription(int index, String value) {
        try {
            connection.getInputParams().elementAt(index).setDescription(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Length of the input parameter at index. It is kept apart from the result column lengths
     * further down.
     */
    public int getFieldLength(int index) {
        return connection.getInputParams().elementAt(index).getLength();
    }

    public void setFieldLength(int index, int value) {
        try {
            connection.getInputParams().elementAt(index).setLength(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The query accessors index the core's output parameter collection, and this count is its
     * size. These entries are separate from the single query string that getQuery returns.
     */
    public int getQueryCount() {
        return connection.getOutputParams().size();
    }

    /**
     * Entry name at index in the output parameter collection.
     */
    public String getQueryName(int index) {
        return connection.getOutputParams().elementAt(index).getName();
    }

    public void setQueryName(int index, String value) {
        try {
            connection.getOutputParams().elementAt(index).setName(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The per-entry user group is stored in the output parameter's type slot, which holds a String
     * here. The connection-wide getUserGroup is a separate value.
     */
    public String getQueryUserGroup(int index) {
        return connection.getOutputParams().elementAt(index).getType();
    }

    /**
     * Writes the user group through the output parameter's setType.
     */
    public void setQueryUserGroup(int index, String value) {
        try {
            connection.getOutputParams().elementAt(index).setType(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The per-entry variant is held in the output parameter's default value, read through
     * getDefault.
     */
    public String getQueryVariant(int index) {
        return connection.getOutputParams().elementAt(index).getDefault();
    }

    /**
     * Writes the variant through setDefault. The connection-wide variant set by setVariant is not
     * touched.
     */
    public void setQueryVariant(int index, String value) {
        try {
            connection.getOutputParams().elementAt(index).setDefault(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The single query text, distinct from the indexed query entries. The constructor starts it as
     * an empty string.
     */
    public String getQuery() {
        return connection.getQuery();
    }

    /**
     * Replaces the query text that the constructor seeded as empty.
     */
    public void setQuery(String value) {
        try {
            connection.setQuery(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Size of the core's query result column collection. The indexed getters below accept 0 up to
     * this size minus 1.
     */
    public int getResultColumnCount() {
        return connection.getQueryResultColumns().size();
    }

    /**
     * Type code of the result column. It can be read here but not set through this class.
     */
    public int getResultColumnType(int index) {
        return connection.getQueryResultColumns().elementAt(index).getType();
    }

    public int getResultColumnLength(int index) {
        return connection.getQueryResultColumns().elementAt(index).getLength();
    }

    public String getResultColumnName(int index) {
        return connection.getQueryResultColumns().elementAt(index).getName();
    }

    /**
     * Flag bits of the result column, returned as the core stores them. This class does not set
     * them.
     */
    public int getResultColumnFlags(int index) {
        return connection.getQueryResultColumns().elementAt(index).getFlags();
    }

    /**
     * Only the length of a result column can be changed; its name, type and flags can only be
     * read.
     */
    public void setResultColumnLength(int index, int value) {
        try {
            connection.getQueryResultColumns().elementAt(index).setLength(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * No clone is made here, unlike setResultColumnBytes. Whatever getValue returns is handed back
     * directly.
     */
    public byte[] getResultColumnBytes(int index) {
        return connection.getQueryResultColumns().elementAt(index).getValue();
    }

    /**
     * Decodes the column bytes with the core's charset when that name is non-empty, otherwise with
     * the JVM default. For example, charset "UTF-8" and the bytes C3 A9 give "é", while an empty
     * charset leaves the result to the platform default.
     */
    public String getResultColumnString(int index) {
        // The charset is read before the try so that the UnsupportedEncodingException message can
        // quote the name that failed.
        String s = connection.getCharset();

        try {
            byte bytes[] = connection.getQueryResultColumns().elementAt(index).getValue();

            // An empty charset name means decoding falls back to the default instead of passing ""
            // to new String, which would throw UnsupportedEncodingException.
            if (!s.isEmpty()) {
                return new String(bytes, s);
            }
            else {
                return new String(bytes);
            }
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
        catch (UnsupportedEncodingException ex) {
            // An unknown charset name is turned into a ConfigException that carries the name and
            // the JVM message, and is then wrapped like any other failure.
            throw new ConnectorRuntimeException(new ConfigException("Cannot get QueryResultColumns_Value as String using charset '" + s + "'. " + ex.getMessage()));
        }
    }

    public void setResultColumnBytes(int index, byte bytes[]) {
        try {
            // The clone keeps later changes to the caller's array out of the stored column value.
            // A null argument is passed on as null.
            connection.getQueryResultColumns().elementAt(index).setValue(bytes != null ? (byte[]) bytes.clone() : (byte[]) null);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void setResultColumnBytesRange(int index, byte bytes[], int offset, int length) {
        try {
            // The array, offset and length go to ByteUtil.copyRange, and the column stores the
            // array it returns.
            connection.getQueryResultColumns().elementAt(index).setValue(ByteUtil.copyRange(bytes, offset, length));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void setResultColumnString(int index, String value) {
        try {
            // getBytes encodes with the platform default charset, not the core charset that
            // getResultColumnString decodes with. The two agree only when the core charset is
            // empty or names that same default. A null value throws NullPointerException before
            // the core is called.
            connection.getQueryResultColumns().elementAt(index).setValue(value.getBytes());
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Current row position as the core tracks it.
     */
    public int getCurrentRow() {
        return connection.getCurrentRow();
    }

    /**
     * Returns the core's result buffers with no clone, unlike the byte setters of this class.
     */
    public byte[] getRawBuffer() {
        return connection.getQueryResultBuffers();
    }

    /**
     * Reports the core's total row count: the rows the run read.
     */
    public int getTotalRows() {
        return connection.getTotalRows();
    }

    /**
     * The most rows a run reads (0: all), a setting separate from the timeout the constructor
     * sets to 60.
     */
    public void setRowLimit(int value) {
        // A ConfigException for the given limit leaves as ConnectorRuntimeException. The value is
        // not checked here.
        try {
            connection.setRowLimit(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The title comes from the core's getTitle and has no setter here.
     */
    public String getQueryTitle() {
        return connection.getTitle();
    }

    /**
     * The server details below come from the core's server interface. Some are looked up with
     * Destination keys passed to get; the rest use named getters whose names differ from this
     * class's.
     */
    public String getClient() {
        return connection.getServerInterface().get(Destination.CLIENT);
    }

    public String getSystemId() {
        return connection.getServerInterface().get(Destination.SYSTEM_ID);
    }

    public String getUser() {
        return connection.getServerInterface().get(Destination.USER);
    }

    /**
     * Returns the server interface's server path.
     */
    public String getPartnerCodepage() {
        return connection.getServerInterface().getServerPath();
    }

    /**
     * Returns the server interface's library name.
     */
    public String getDestination() {
        return connection.getServerInterface().getLibraryName();
    }

    /**
     * Returns the server interface's schema name.
     */
    public String getUrl() {
        return connection.getServerInterface().getSchemaName();
    }

    /**
     * Returns the server interface's charset string. This is separate from the core charset used
     * by getResultColumnString.
     */
    public String getPartnerHost() {
        return connection.getServerInterface().getCharset();
    }

    public String getProgramName() {
        return connection.getServerInterface().get(Destination.PROGRAM);
    }

    /**
     * Raw server type code, which getServerTypeName maps to a name.
     */
    public int getServerType() {
        return connection.getServerInterface().getServerType();
    }

    /**
     * Maps codes 0 to 5 to names. Any other code throws ConfigException inside the try, so it
     * leaves wrapped like the core's failures; code 7, for instance, gives "The Enum value '7' is
     * invalid."
     */
    public String getServerTypeName() {
        try {
            int i = getServerType();

            switch (i) {
                case 0: // '\0'
                    return "UNKNOWN";

                case 1: // '\001'
                    return "R2SERVER";

                case 2: // '\002'
                    return "R3SERVER";

                case 3: // '\003'
                    return "EXTERNAL";

                case 4: // '\004'
                    return "REGISTERED_EXTERNAL";

                case 5: // '\005'
                    return "SHM";
            }
            throw new ConfigException("The Enum value '" + i + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * This getter and the four below read server interface members under other names: the node,
     * trace level, trace file, security provider and log level.
     */
    public String getSystemNumber() {
        return connection.getServerInterface().getNode();
    }

    /**
     * The port number is the server interface's trace level.
     */
    public int getPortNumber() {
        return connection.getServerInterface().getTraceLevel();
    }

    /**
     * The own host is the server interface's trace file.
     */
    public String getOwnHost() {
        return connection.getServerInterface().getTraceFile();
    }

    public String getSystemDescription() {
        return connection.getServerInterface().getSecurityProvider();
    }

    /**
     * The own type code is the server interface's log level, and getOwnTypeName turns it into a
     * name.
     */
    public int getOwnType() {
        return connection.getServerInterface().getLogLevel();
    }

    /**
     * Maps the own type code through the same 0 to 5 table as the server type; other values
     * throw.
     */
    public String getOwnTypeName() {
        try {
            // The code is read through getOwnType, so the name follows the log level value.
            int i = getOwnType();

            switch (i) {
                case 0: // '\0'
                    return "UNKNOWN";

                case 1: // '\001'
                    return "R2SERVER";

                case 2: // '\002'
                    return "R3SERVER";

                case 3: // '\003'
                    return "EXTERNAL";

                case 4: // '\004'
                    return "REGESTERED_EXTERNAL";

                case 5: // '\005'
                    return "SHM";
            }
            throw new ConfigException("The Enum value '" + i + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Returns the server interface's client locale.
     */
    public String getPartnerRelease() {
        return connection.getServerInterface().getClientLocale();
    }

    /**
     * Password state code taken from the server interface's getState.
     */
    public int getPasswordState() {
        return connection.getServerInterface().getState();
    }

    /**
     * Codes 0 to 3 have names. Others throw, for example 4 gives "The Enum value '4' is invalid.",
     * which is wrapped.
     */
    public String getPasswordStateName() {
        try {
            int i = getPasswordState();

            switch (i) {
                case 0: // '\0'
                    return "STATE_UNKNOWN";

                case 1: // '\001'
                    return "STATE_OK";

                case 2: // '\002'
                    return "STATE_EXPIRED";

                case 3: // '\003'
                    return "STATE_CANT_BE_CHANGED";
            }
            throw new ConfigException("The Enum value '" + i + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Returns the server interface's sync mode string.
     */
    public String getLanguage() {
        return connection.getServerInterface().getSyncMode();
    }

    /**
     * The role code is the server interface's sync value, which getRoleName maps to a name.
     */
    public int getRole() {
        return connection.getServerInterface().getSync();
    }

    /**
     * Only 0, 1 and 2 have names; any other role code throws ConfigException, which is wrapped.
     */
    public String getRoleName() {
        try {
            int i = getRole();

            switch (i) {
                case 0: // '\0'
                    return "UNKNOWN";

                case 1: // '\001'
                    return "CLIENT";

                case 2: // '\002'
                    return "SERVER";
            }
            throw new ConfigException("The Enum value '" + i + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * This getter and the three below read the server interface's authentication members: method,
     * flags, enabled state and provider.
     */
    public String getOwnCodepage() {
        return connection.getServerInterface().getAuthMethod();
    }

    /**
     * Returns the auth flags. It does not read the core timeout that getTimeout returns.
     */
    public int getTimeoutSeconds() {
        return connection.getServerInterface().getAuthFlags();
    }

    public boolean isSecure() {
        return connection.getServerInterface().isAuthEnabled();
    }

    public String getConversationId() {
        return connection.getServerInterface().getAuthProvider();
    }

    /**
     * Replaces the core's settings with a default-constructed ConnectionSettings, passed to the
     * core's reset.
     */
    public void resetCredentials() {
        try {
            connection.reset(new ConnectionSettings());
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The four strings go in order to the ConnectionSettings constructor, and the core's reset
     * then takes the new object.
     */
    public void setCredentials(String s, String s1, String s2, String s3) {
        try {
            connection.reset(new ConnectionSettings(s, s1, s2, s3));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The Connection accessors work on the core's configuration object under other names.
     * Destination is the options file; host, user, password and system number are the proxy host,
     * user, password and port. Client and language are the SSL protocol and cipher spec, the RFC
     * URL is the SSL key store, the trace level is the key store type code, and the gateway
     * service is the SSL trust store.
     */
    public String getConnectionDestination() {
        return connection.getConfiguration().getOptionsFile();
    }

    public void setConnectionDestination(String value) {
        try {
            connection.getConfiguration().setOptionsFile(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Network layer type code, mapped to names by getConnectionTypeName.
     */
    public int getConnectionType() {
        return connection.getConfiguration().getNetworkLayerTypeCode();
    }

    /**
     * Names for codes 0 to 4; the order must match setConnectionTypeName.
     */
    public String getConnectionTypeName() {
        try {
            int i = getConnectionType();

            switch (i) {
                case 0: // '\0'
                    return "NET_WEAVER";

                case 1: // '\001'
                    return "CLASSIC";

                case 2: // '\002'
                    return "CLASSIC_UNICODE";

                case 3: // '\003'
                    return "SOAP";

                case 4: // '\004'
                    return "JAVA_CONNECTOR";
            }
            throw new ConfigException("The Enum value '" + i + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Writes the raw code with no range check here. Any code outside 0 to 4 makes
     * getConnectionTypeName throw later.
     */
    public void setConnectionType(int value) {
        try {
            connection.getConfiguration().setNetworkLayerTypeCode(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Case-insensitive inverse of getConnectionTypeName: "soap" sets 3. Null and unknown names throw
     * instead of leaving the type unchanged.
     */
    public void setConnectionTypeName(String s) {
        try {
            if (s == null)
                throw new ConfigException("The Enum string value can't be null.");
            // Matching ignores case only, so surrounding spaces make a name invalid; " SOAP"
            // throws while "soap" sets 3.
            if (s.equalsIgnoreCase("NET_WEAVER"))
                setConnectionType(0);
            else
            if (s.equalsIgnoreCase("CLASSIC"))
                setConnectionType(1);
            else
            if (s.equalsIgnoreCase("CLASSIC_UNICODE"))
                setConnectionType(2);
            else
            if (s.equalsIgnoreCase("SOAP"))
                setConnectionType(3);
            else
            if (s.equalsIgnoreCase("JAVA_CONNECTOR"))
                setConnectionType(4);
            else
                throw new ConfigException("The Enum string value '" + s + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getConnectionHost() {
        return connection.getConfiguration().getProxyHost();
    }

    /**
     * Stores the value as the configuration's proxy host.
     */
    public void setConnectionHost(String value) {
        try {
            connection.getConfiguration().setProxyHost(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getConnectionUser() {
        return connection.getConfiguration().getProxyUser();
    }

    public void setConnectionUser(String value) {
        try {
            connection.getConfiguration().setProxyUser(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getConnectionPassword() {
        return connection.getConfiguration().getProxyPassword();
    }

    /**
     * The password is stored through setProxyPassword. getConnectionPassword reads it back
     * unchanged through getProxyPassword.
     */
    public void setConnectionPassword(String value) {
        try {
            connection.getConfiguration().setProxyPassword(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getConnectionSystemNumber() {
        return connection.getConfiguration().getProxyPort();
    }

    /**
     * The system number is a String and becomes the proxy port, so no numeric check happens here.
     */
    public void setConnectionSystemNumber(String value) {
        try {
            connection.getConfiguration().setProxyPort(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getConnectionClient() {
        return connection.getConfiguration().getSSLProtocol();
    }

    /**
     * The connection client is the configuration's SSL protocol.
     */
    public void setConnectionClient(String value) {
        try {
            connection.getConfiguration().setSSLProtocol(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getConnectionLanguage() {
        return connection.getConfiguration().getSSLCipherSpec();
    }

    /**
     * The connection language is the configuration's SSL cipher spec.
     */
    public void setConnectionLanguage(String value) {
        try {
            connection.getConfiguration().setSSLCipherSpec(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getConnectionRfcUrl() {
        return connection.getConfiguration().getSSLKeyStore();
    }

    /**
     * The RFC URL is the configuration's SSL key store.
     */
    public void setConnectionRfcUrl(String value) {
        try {
            connection.getConfiguration().setSSLKeyStore(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public int getConnectionTraceLevel() {
        return connection.getConfiguration().getKeyStoreTypeCode();
    }

    /**
     * Written through setKeyStoreType and read back through getKeyStoreTypeCode.
     */
    public void setConnectionTraceLevel(int value) {
        try {
            connection.getConfiguration().setKeyStoreType(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getConnectionGatewayService() {
        return connection.getConfiguration().getSSLTrustStore();
    }

    /**
     * The gateway service is the configuration's SSL trust store.
     */
    public void setConnectionGatewayService(String value) {
        try {
            connection.getConfiguration().setSSLTrustStore(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The selection values are read from the core. Of them, only the index can be set here.
     */
    public int getSelectionCount() {
        return connection.getSelectionCount();
    }

    public int getSelectionType() {
        return connection.getSelectionType();
    }

    /**
     * Names follow the type constants at the top of this class, with NULL_TYPE as "NULL" and
     * STRING_TYPE as "STRING". A code without a constant, such as 11, throws ConfigException,
     * which is wrapped.
     */
    public String getSelectionTypeName() {
        try {
            int i = getSelectionType();

            switch (i) {
                case 0: // '\0'
                    return "CHARACTERS";

                case 1: // '\001'
                    return "DATE";

                case 2: // '\002'
                    return "PACKED_DECIMAL";

                case 3: // '\003'
                    return "TIME";

                case 4: // '\004'
                    return "BINARY";

                case 5: // '\005'
                    return "TABLE";

                case 6: // '\006'
                    return "NUMBER";

                case 7: // '\007'
                    return "FLOAT";

                case 8: // '\b'
                    return "INTEGER";

                case 9: // '\t'
                    return "SHORT";

                case 10: // '\n'
                    return "BYTE";

                case 14: // '\016'
                    return "NULL";

                case 17: // '\021'
                    return "STRUCTURE";

                case 23: // '\027'
                    return "DEC_F16";

                case 24: // '\030'
                    return "DEC_F34";

                case 28: // '\034'
                    return "XMLDATA";

                case 29: // '\035'
                    return "STRING";

                case 30: // '\036'
                    return "XSTRING";
            }
            throw new ConfigException("The Enum value '" + i + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getSelectionText() {
        return connection.getSelectionText();
    }

    public String getSelectionField() {
        return connection.getSelectionField();
    }

    public int getSelectionIndex() {
        return connection.getSelectionIndex();
    }

    /**
     * Moves the core's selection index. A ConfigException from the core for the value is wrapped.
     */
    public void setSelectionIndex(int value) {
        try {
            connection.setSelectionIndex(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public int getSelectionLength() {
        return connection.getSelectionLength();
    }

    public String getSelectionName() {
        return connection.getSelectionName();
    }

    /**
     * The range accessors work on the core's ParamDef collection. removeElementAt shifts later
     * ranges down, so after removing index 2 the range that was at 3 is at 2.
     */
    public void removeRange(int index) {
        connection.getParamDefs().removeElementAt(index);
    }

    /**
     * Empties only the ParamDef collection. clearAllRanges, further down, is a separate core call.
     */
    public void clearRanges() {
        connection.getParamDefs().clear();
    }

    /**
     * Appends a ParamDef built with its no-argument constructor. Its index is the range count from
     * before the call.
     */
    public void addRange() {
        connection.getParamDefs().add(new ParamDef());
    }

    /**
     * The arguments go to ParamDef in order. The getters below read the low value from its name,
     * the high value from its description, the option from its type and the sign from its length.
     */
    public void addRange(String s, String s1, int i, int j) {
        connection.getParamDefs().add(new ParamDef(s, s1, i, j));
    }

    public int getRangeCount() {
        return connection.getParamDefs().size();
    }

    /**
     * The low bound is stored as the ParamDef name.
     */
    public String getRangeLow(int index) {
        return connection.getParamDefs().elementAt(index).getName();
    }

    public void setRangeLow(int index, String value) {
        try {
            connection.getParamDefs().elementAt(index).setName(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The high bound is stored as the ParamDef description.
     */
    public String getRangeHigh(int index) {
        return connection.getParamDefs().elementAt(index).getDescription();
    }

    public void setRangeHigh(int index, String value) {
        try {
            connection.getParamDefs().elementAt(index).setDescription(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The range option is the ParamDef type code.
     */
    public int getRangeOption(int index) {
        return connection.getParamDefs().elementAt(index).getType();
    }

    public void setRangeOption(int index, int value) {
        try {
            connection.getParamDefs().elementAt(index).setType(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The range sign is the ParamDef length.
     */
    public int getRangeSign(int index) {
        return connection.getParamDefs().elementAt(index).getLength();
    }

    public void setRangeSign(int index, int value) {
        try {
            connection.getParamDefs().elementAt(index).setLength(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public int getSelectionKind() {
        return connection.getSelectionKind();
    }

    /**
     * Kind 0 is "SELECT" and 1 is "PARAMETER"; any other code throws, wrapped.
     */
    public String getSelectionKindName() {
        try {
            int i = getSelectionKind();

            switch (i) {
                case 0: // '\0'
                    return "SELECT";

                case 1: // '\001'
                    return "PARAMETER";
            }
            throw new ConfigException("The Enum value '" + i + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Each addKeyEntry overload builds a CertificateEntry and hands it to the core's addKeyEntry.
     * Byte arrays are cloned first so the stored entry owns its copy, and null is passed on as
     * null.
     */
    public void addKeyEntry() {
        try {
            connection.addKeyEntry(new CertificateEntry());
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void addKeyEntry(String s) {
        try {
            connection.addKeyEntry(new CertificateEntry(s));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void addKeyEntry(byte abyte0[]) {
        try {
            connection.addKeyEntry(new CertificateEntry(abyte0 != null ? (byte[]) abyte0.clone() : (byte[]) null));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The int and the three strings go in that order to the matching CertificateEntry constructor.
     */
    public void addKeyEntry(int i, String s, String s1, String s2) {
        try {
            connection.addKeyEntry(new CertificateEntry(i, s, s1, s2));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void addKeyEntry(int i, String s, String s1, byte abyte0[]) {
        try {
            connection.addKeyEntry(new CertificateEntry(i, s, s1, abyte0 != null ? (byte[]) abyte0.clone() : (byte[]) null));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void addKeyEntry(int i, byte abyte0[], String s, String s1) {
        try {
            connection.addKeyEntry(new CertificateEntry(i, abyte0 != null ? (byte[]) abyte0.clone() : (byte[]) null, s, s1));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Both byte arrays are cloned on their own, and either one may be null.
     */
    public void addKeyEntry(int i, byte abyte0[], String s, byte abyte1[]) {
        try {
            connection.addKeyEntry(new CertificateEntry(i, abyte0 != null ? (byte[]) abyte0.clone() : (byte[]) null, s, abyte1 != null ? (byte[]) abyte1.clone() : (byte[]) null));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The Key getters and setters act on the entry returned by getCurrentKeyEntry at the moment of
     * each call, not on an index.
     */
    public String getKeyName() {
        return connection.getCurrentKeyEntry().getName();
    }

    /**
     * Returned without a clone, unlike setKeyBytes.
     */
    public byte[] getKeyBytes() {
        return connection.getCurrentKeyEntry().getBytes();
    }

    /**
     * Clones the caller's array before storing it, so later edits by the caller do not reach the
     * entry.
     */
    public void setKeyBytes(byte abyte0[]) {
        try {
            connection.getCurrentKeyEntry().setBytes(abyte0 != null ? (byte[]) abyte0.clone() : (byte[]) null);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The array, offset and length go to ByteUtil.copyRange, and the key entry stores the result
     * as its bytes.
     */
    public void setKeyBytesRange(byte abyte0[], int offset, int length) {
        try {
            connection.getCurrentKeyEntry().setBytes(ByteUtil.copyRange(abyte0, offset, length));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Encodes with the platform default charset. A null value throws NullPointerException before
     * the entry is touched.
     */
    public void setKeyString(String value) {
        try {
            connection.getCurrentKeyEntry().setBytes(value.getBytes());
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getKeyIssuer() {
        return connection.getCurrentKeyEntry().getIssuer();
    }

    public String getKeySerial() {
        return connection.getCurrentKeyEntry().getSerialNumber();
    }

    public void setKeySerial(String s) {
        try {
            connection.getCurrentKeyEntry().setSerialNumber(s);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getKeyFingerprint() {
        return connection.getCurrentKeyEntry().getFingerprint();
    }

    public String getKeyNotBefore() {
        return connection.getCurrentKeyEntry().getNotBefore();
    }

    public String getKeyAlgorithm() {
        return connection.getCurrentKeyEntry().getAlgorithm();
    }

    public void setKeyAlgorithm(String value) {
        try {
            connection.getCurrentKeyEntry().setAlgorithm(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The expiry is read from the entry's getNotAfter, the counterpart of getKeyNotBefore.
     */
    public String getKeyExpiry() {
        return connection.getCurrentKeyEntry().getNotAfter();
    }

    /**
     * Validity as the entry reports it; this class does not compute it.
     */
    public boolean isKeyValid() {
        return connection.getCurrentKeyEntry().isValid();
    }

    public String getKeyPath() {
        return connection.getCurrentKeyEntry().getFilePath();
    }

    public String getKeyFormat() {
        return connection.getCurrentKeyEntry().getFormat();
    }

    public String getKeyComment() {
        return connection.getCurrentKeyEntry().getComment();
    }

    public void setKeyComment(String value) {
        try {
            connection.getCurrentKeyEntry().setComment(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public int getKeyVersion() {
        return connection.getCurrentKeyEntry().getVersion();
    }

    public String getKeyProvider() {
        return connection.getCurrentKeyEntry().getProvider();
    }

    /**
     * The key id is the entry's specific id.
     */
    public String getKeyId() {
        return connection.getCurrentKeyEntry().getSpecificId();
    }

    /**
     * The private key bytes are returned with no clone.
     */
    public byte[] getKeyPrivateKey() {
        return connection.getCurrentKeyEntry().getPrivateKey();
    }

    /**
     * Clones the private key before storing it; null clears it to null.
     */
    public void setKeyPrivateKey(byte abyte0[]) {
        try {
            connection.getCurrentKeyEntry().setPrivateKey(abyte0 != null ? (byte[]) abyte0.clone() : (byte[]) null);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void setKeyPrivateKeyRange(byte abyte0[], int offset, int length) {
        try {
            connection.getCurrentKeyEntry().setPrivateKey(ByteUtil.copyRange(abyte0, offset, length));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The private key string is encoded with the platform default charset.
     */
    public void setKeyPrivateKeyString(String value) {
        try {
            connection.getCurrentKeyEntry().setPrivateKey(value.getBytes());
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getKeyPassword() {
        return connection.getCurrentKeyEntry().getPassword();
    }

    public void setKeyPassword(String value) {
        try {
            connection.getCurrentKeyEntry().setPassword(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The key type code is the entry's keytype, mapped to names by getKeyTypeName.
     */
    public int getKeyType() {
        return connection.getCurrentKeyEntry().getKeytype();
    }

    /**
     * Codes 0 to 17 map to names, in the same order setKeyTypeName uses. Code 18 or higher, or any
     * negative code, throws ConfigException, which is wrapped.
     */
    public String getKeyTypeName() {
        try {
            int i = getKeyType();

            switch (i) {
                case 0: // '\0'
                    return "USER";

                case 1: // '\001'
                    return "MACHINE";

                case 2: // '\002'
                    return "PFXFILE";

                case 3: // '\003'
                    return "PFXBLOB";

                case 4: // '\004'
                    return "JKSFILE";

                case 5: // '\005'
                    return "JKSBLOB";

                case 6: // '\006'
                    return "PEMKEY_FILE";

                case 7: // '\007'
                    return "PEMKEY_BLOB";

                case 8: // '\b'
                    return "PUBLIC_KEY_FILE";

                case 9: // '\t'
                    return "PUBLIC_KEY_BLOB";

                case 10: // '\n'
                    return "SSHPUBLIC_KEY_BLOB";

                case 11: // '\013'
                    return "P7BFILE";

                case 12: // '\f'
                    return "P7BBLOB";

                case 13: // '\r'
                    return "SSHPUBLIC_KEY_FILE";

                case 14: // '\016'
                    return "PPKFILE";

                case 15: // '\017'
                    return "PPKBLOB";

                case 16: // '\020'
                    return "XMLFILE";

                case 17: // '\021'
                    return "XMLBLOB";
            }
            throw new ConfigException("The Enum value '" + i + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Raw code with no range check here. A value outside 0 to 17 makes getKeyTypeName throw later.
     */
    public void setKeyType(int value) {
        try {
            connection.getCurrentKeyEntry().setKeytype(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void setKeyTypeName(String s) {
        try {
            if (s == null)
                throw new ConfigException("The Enum string value can't be null.");
            // Inverse of getKeyTypeName, ignoring case: "pemkey_file" sets 6. Null and unknown
            // names throw instead of leaving the type as it was.
            if (s.equalsIgnoreCase("USER"))
                setKeyType(0);
            else
            if (s.equalsIgnoreCase("MACHINE"))
                setKeyType(1);
            else
            if (s.equalsIgnoreCase("PFXFILE"))
                setKeyType(2);
            else
            if (s.equalsIgnoreCase("PFXBLOB"))
                setKeyType(3);
            else
            if (s.equalsIgnoreCase("JKSFILE"))
                setKeyType(4);
            else
            if (s.equalsIgnoreCase("JKSBLOB"))
                setKeyType(5);
            else
            if (s.equalsIgnoreCase("PEMKEY_FILE"))
                setKeyType(6);
            else
            if (s.equalsIgnoreCase("PEMKEY_BLOB"))
                setKeyType(7);
            else
            if (s.equalsIgnoreCase("PUBLIC_KEY_FILE"))
                setKeyType(8);
            else
            if (s.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
                setKeyType(9);
            else
            if (s.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
                setKeyType(10);
            else
            if (s.equalsIgnoreCase("P7BFILE"))
                setKeyType(11);
            else
            if (s.equalsIgnoreCase("P7BBLOB"))
                setKeyType(12);
            else
            if (s.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
                setKeyType(13);
            else
            if (s.equalsIgnoreCase("PPKFILE"))
                setKeyType(14);
            else
            if (s.equalsIgnoreCase("PPKBLOB"))
                setKeyType(15);
            else
            if (s.equalsIgnoreCase("XMLFILE"))
                setKeyType(16);
            else
            if (s.equalsIgnoreCase("XMLBLOB"))
                setKeyType(17);
            else
                throw new ConfigException("The Enum string value '" + s + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getKeyAlias() {
        return connection.getCurrentKeyEntry().getAlias();
    }

    public void setKeyAlias(String value) {
        try {
            connection.getCurrentKeyEntry().setAlias(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The key location is the entry's getFile, distinct from getKeyPath, which reads getFilePath.
     */
    public String getKeyLocation() {
        return connection.getCurrentKeyEntry().getFile();
    }

    public String getKeyStore() {
        return connection.getCurrentKeyEntry().getStore();
    }

    public String getKeyPurpose() {
        return connection.getCurrentKeyEntry().getPurpose();
    }

    public String getKeyUsage() {
        return connection.getCurrentKeyEntry().getUsage();
    }

    public void setKeyUsage(String value) {
        try {
            connection.getCurrentKeyEntry().setUsage(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public int getKeyFlags() {
        return connection.getCurrentKeyEntry().getFlags();
    }

    /**
     * Stores the flag bits as given; no mask is applied here.
     */
    public void setKeyFlags(int value) {
        try {
            connection.getCurrentKeyEntry().setFlags(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getKeyOwner() {
        return connection.getCurrentKeyEntry().getOwner();
    }

    /**
     * The Cert methods mirror the Key ones but add through the core's addTrustEntry and act on
     * getCurrentTrustEntry.
     */
    public void addCertEntry() {
        try {
            connection.addTrustEntry(new CertificateEntry());
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void addCertEntry(String s) {
        try {
            connection.addTrustEntry(new CertificateEntry(s));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Clones the array before it goes to the CertificateEntry constructor; null stays null.
     */
    public void addCertEntry(byte abyte0[]) {
        try {
            connection.addTrustEntry(new CertificateEntry(abyte0 != null ? (byte[]) abyte0.clone() : (byte[]) null));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void addCertEntry(int i, String s, String s1, String s2) {
        try {
            connection.addTrustEntry(new CertificateEntry(i, s, s1, s2));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void addCertEntry(int i, String s, String s1, byte abyte0[]) {
        try {
            connection.addTrustEntry(new CertificateEntry(i, s, s1, abyte0 != null ? (byte[]) abyte0.clone() : (byte[]) null));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void addCertEntry(int i, byte abyte0[], String s, String s1) {
        try {
            connection.addTrustEntry(new CertificateEntry(i, abyte0 != null ? (byte[]) abyte0.clone() : (byte[]) null, s, s1));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void addCertEntry(int i, byte abyte0[], String s, byte abyte1[]) {
        try {
            connection.addTrustEntry(new CertificateEntry(i, abyte0 != null ? (byte[]) abyte0.clone() : (byte[]) null, s, abyte1 != null ? (byte[]) abyte1.clone() : (byte[]) null));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Reads the name of the current trust entry, not of the current key entry.
     */
    public String getCertName() {
        return connection.getCurrentTrustEntry().getName();
    }

    /**
     * Returned without a clone.
     */
    public byte[] getCertBytes() {
        return connection.getCurrentTrustEntry().getBytes();
    }

    public void setCertBytes(byte abyte0[]) {
        try {
            connection.getCurrentTrustEntry().setBytes(abyte0 != null ? (byte[]) abyte0.clone() : (byte[]) null);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void setCertBytesRange(byte[] bytes, int offset, int length) {
        try {
            connection.getCurrentTrustEntry().setBytes(ByteUtil.copyRange(bytes, offset, length));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Default platform charset; a null value throws NullPointerException.
     */
    public void setCertString(String value) {
        try {
            connection.getCurrentTrustEntry().setBytes(value.getBytes());
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getCertIssuer() {
        return connection.getCurrentTrustEntry().getIssuer();
    }

    public String getCertSerial() {
        return connection.getCurrentTrustEntry().getSerialNumber();
    }

    public void setCertSerial(String s) {
        try {
            connection.getCurrentTrustEntry().setSerialNumber(s);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getCertFingerprint() {
        return connection.getCurrentTrustEntry().getFingerprint();
    }

    public String getCertNotBefore() {
        return connection.getCurrentTrustEntry().getNotBefore();
    }

    public String getCertAlgorithm() {
        return connection.getCurrentTrustEntry().getAlgorithm();
    }

    public void setCertAlgorithm(String value) {
        try {
            connection.getCurrentTrustEntry().setAlgorithm(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The cert expiry is the trust entry's not-after value.
     */
    public String getCertExpiry() {
        return connection.getCurrentTrustEntry().getNotAfter();
    }

    public boolean isCertValid() {
        return connection.getCurrentTrustEntry().isValid();
    }

    public String getCertPath() {
        return connection.getCurrentTrustEntry().getFilePath();
    }

    public String getCertFormat() {
        return connection.getCurrentTrustEntry().getFormat();
    }

    public String getCertComment() {
        return connection.getCurrentTrustEntry().getComment();
    }

    public void setCertComment(String value) {
        try {
            connection.getCurrentTrustEntry().setComment(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public int getCertVersion() {
        return connection.getCurrentTrustEntry().getVersion();
    }

    public String getCertProvider() {
        return connection.getCurrentTrustEntry().getProvider();
    }

    public String getCertId() {
        return connection.getCurrentTrustEntry().getSpecificId();
    }

    public byte[] getCertPrivateKey() {
        return connection.getCurrentTrustEntry().getPrivateKey();
    }

    /**
     * Clones the private key bytes before the trust entry stores them.
     */
    public void setCertPrivateKey(byte[] bytes) {
        try {
            connection.getCurrentTrustEntry().setPrivateKey(bytes != null ? (byte[]) bytes.clone() : (byte[]) null);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void setCertPrivateKeyRange(byte[] bytes, int offset, int length) {
        try {
            connection.getCurrentTrustEntry().setPrivateKey(ByteUtil.copyRange(bytes, offset, length));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void setCertPrivateKeyString(String value) {
        try {
            connection.getCurrentTrustEntry().setPrivateKey(value.getBytes());
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getCertPassword() {
        return connection.getCurrentTrustEntry().getPassword();
    }

    public void setCertPassword(String value) {
        try {
            connection.getCurrentTrustEntry().setPassword(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public int getCertType() {
        return connection.getCurrentTrustEntry().getKeytype();
    }

    /**
     * Same 0 to 17 table as getKeyTypeName, read from the current trust entry's keytype.
     */
    public String getCertTypeName() {
        try {
            int i = getCertType();

            switch (i) {
                case 0: // '\0'
                    return "USER";

                case 1: // '\001'
                    return "MACHINE";

                case 2: // '\002'
                    return "PFXFILE";

                case 3: // '\003'
                    return "PFXBLOB";

                case 4: // '\004'
                    return "JKSFILE";

                case 5: // '\005'
                    return "JKSBLOB";

                case 6: // '\006'
                    return "PEMKEY_FILE";

                case 7: // '\007'
                    return "PEMKEY_BLOB";

                case 8: // '\b'
                    return "PUBLIC_KEY_FILE";

                case 9: // '\t'
                    return "PUBLIC_KEY_BLOB";

                case 10: // '\n'
                    return "SSHPUBLIC_KEY_BLOB";

                case 11: // '\013'
                    return "P7BFILE";

                case 12: // '\f'
                    return "P7BBLOB";

                case 13: // '\r'
                    return "SSHPUBLIC_KEY_FILE";

                case 14: // '\016'
                    return "PPKFILE";

                case 15: // '\017'
                    return "PPKBLOB";

                case 16: // '\020'
                    return "XMLFILE";

                case 17: // '\021'
                    return "XMLBLOB";
            }
            throw new ConfigException("The Enum value '" + i + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void setCertType(int value) {
        try {
            connection.getCurrentTrustEntry().setKeytype(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void setCertTypeName(String s) {
        try {
            if (s == null)
                throw new ConfigException("The Enum string value can't be null.");
            // Inverse of getCertTypeName with the same names and codes; for example "XMLBLOB" sets
            // 17.
            if (s.equalsIgnoreCase("USER"))
                setCertType(0);
            else
            if (s.equalsIgnoreCase("MACHINE"))
                setCertType(1);
            else
            if (s.equalsIgnoreCase("PFXFILE"))
                setCertType(2);
            else
            if (s.equalsIgnoreCase("PFXBLOB"))
                setCertType(3);
            else
            if (s.equalsIgnoreCase("JKSFILE"))
                setCertType(4);
            else
            if (s.equalsIgnoreCase("JKSBLOB"))
                setCertType(5);
            else
            if (s.equalsIgnoreCase("PEMKEY_FILE"))
                setCertType(6);
            else
            if (s.equalsIgnoreCase("PEMKEY_BLOB"))
                setCertType(7);
            else
            if (s.equalsIgnoreCase("PUBLIC_KEY_FILE"))
                setCertType(8);
            else
            if (s.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
                setCertType(9);
            else
            if (s.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
                setCertType(10);
            else
            if (s.equalsIgnoreCase("P7BFILE"))
                setCertType(11);
            else
            if (s.equalsIgnoreCase("P7BBLOB"))
                setCertType(12);
            else
            if (s.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
                setCertType(13);
            else
            if (s.equalsIgnoreCase("PPKFILE"))
                setCertType(14);
            else
            if (s.equalsIgnoreCase("PPKBLOB"))
                setCertType(15);
            else
            if (s.equalsIgnoreCase("XMLFILE"))
                setCertType(16);
            else
            if (s.equalsIgnoreCase("XMLBLOB"))
                setCertType(17);
            else
                throw new ConfigException("The Enum string value '" + s + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getCertAlias() {
        return connection.getCurrentTrustEntry().getAlias();
    }

    public void setCertAlias(String value) {
        try {
            connection.getCurrentTrustEntry().setAlias(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Reads the trust entry's getFile, which is separate from getCertPath.
     */
    public String getCertLocation() {
        return connection.getCurrentTrustEntry().getFile();
    }

    public String getCertStore() {
        return connection.getCurrentTrustEntry().getStore();
    }

    public String getCertPurpose() {
        return connection.getCurrentTrustEntry().getPurpose();
    }

    public String getCertUsage() {
        return connection.getCurrentTrustEntry().getUsage();
    }

    public void setCertUsage(String value) {
        try {
            connection.getCurrentTrustEntry().setUsage(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public int getCertFlags() {
        return connection.getCurrentTrustEntry().getFlags();
    }

    public void setCertFlags(int value) {
        try {
            connection.getCurrentTrustEntry().setFlags(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getCertOwner() {
        return connection.getCurrentTrustEntry().getOwner();
    }

    /**
     * The Trust methods mirror the Cert ones but reach the entry through the core's getTrustEntry
     * rather than getCurrentTrustEntry.
     */
    public String getTrustName() {
        return connection.getTrustEntry().getName();
    }

    public byte[] getTrustBytes() {
        return connection.getTrustEntry().getBytes();
    }

    /**
     * The clone keeps the caller's array apart from the stored trust bytes.
     */
    public void setTrustBytes(byte abyte0[]) {
        try {
            connection.getTrustEntry().setBytes(abyte0 != null ? (byte[]) abyte0.clone() : (byte[]) null);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void setTrustBytesRange(byte abyte0[], int offset, int length) {
        try {
            connection.getTrustEntry().setBytes(ByteUtil.copyRange(abyte0, offset, length));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Default platform charset; a null string throws NullPointerException.
     */
    public void setTrustString(String s) {
        try {
            connection.getTrustEntry().setBytes(s.getBytes());
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getTrustIssuer() {
        return connection.getTrustEntry().getIssuer();
    }

    public String getTrustSerial() {
        return connection.getTrustEntry().getSerialNumber();
    }

    public void setTrustSerial(String s) {
        try {
            connection.getTrustEntry().setSerialNumber(s);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getTrustFingerprint() {
        return connection.getTrustEntry().getFingerprint();
    }

    public String getTrustNotBefore() {
        return connection.getTrustEntry().getNotBefore();
    }

    public String getTrustAlgorithm() {
        return connection.getTrustEntry().getAlgorithm();
    }

    public void setTrustAlgorithm(String value) {
        try {
            connection.getTrustEntry().setAlgorithm(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getTrustExpiry() {
        return connection.getTrustEntry().getNotAfter();
    }

    public boolean isTrustValid() {
        return connection.getTrustEntry().isValid();
    }

    public String getTrustPath() {
        return connection.getTrustEntry().getFilePath();
    }

    public String getTrustFormat() {
        return connection.getTrustEntry().getFormat();
    }

    public String getTrustComment() {
        return connection.getTrustEntry().getComment();
    }

    public void setTrustComment(String value) {
        try {
            connection.getTrustEntry().setComment(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public int getTrustVersion() {
        return connection.getTrustEntry().getVersion();
    }

    public String getTrustProvider() {
        return connection.getTrustEntry().getProvider();
    }

    public String getTrustId() {
        return connection.getTrustEntry().getSpecificId();
    }

    public byte[] getTrustPrivateKey() {
        return connection.getTrustEntry().getPrivateKey();
    }

    /**
     * Clones the private key bytes, passing null through unchanged.
     */
    public void setTrustPrivateKey(byte[] bytes) {
        try {
            connection.getTrustEntry().setPrivateKey(bytes != null ? (byte[]) bytes.clone() : (byte[]) null);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void setTrustPrivateKeyRange(byte[] bytes, int offset, int length) {
        try {
            connection.getTrustEntry().setPrivateKey(ByteUtil.copyRange(bytes, offset, length));
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void setTrustPrivateKeyString(String value) {
        try {
            connection.getTrustEntry().setPrivateKey(value.getBytes());
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getTrustPassword() {
        return connection.getTrustEntry().getPassword();
    }

    public void setTrustPassword(String value) {
        try {
            connection.getTrustEntry().setPassword(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public int getTrustType() {
        return connection.getTrustEntry().getKeytype();
    }

    /**
     * Same 0 to 17 name table as the key and cert type getters, read from getTrustEntry's keytype.
     */
    public String getTrustTypeName() {
        try {
            int i = getTrustType();

            switch (i) {
                case 0: // '\0'
                    return "USER";

                case 1: // '\001'
                    return "MACHINE";

                case 2: // '\002'
                    return "PFXFILE";

                case 3: // '\003'
                    return "PFXBLOB";

                case 4: // '\004'
                    return "JKSFILE";

                case 5: // '\005'
                    return "JKSBLOB";

                case 6: // '\006'
                    return "PEMKEY_FILE";

                case 7: // '\007'
                    return "PEMKEY_BLOB";

                case 8: // '\b'
                    return "PUBLIC_KEY_FILE";

                case 9: // '\t'
                    return "PUBLIC_KEY_BLOB";

                case 10: // '\n'
                    return "SSHPUBLIC_KEY_BLOB";

                case 11: // '\013'
                    return "P7BFILE";

                case 12: // '\f'
                    return "P7BBLOB";

                case 13: // '\r'
                    return "SSHPUBLIC_KEY_FILE";

                case 14: // '\016'
                    return "PPKFILE";

                case 15: // '\017'
                    return "PPKBLOB";

                case 16: // '\020'
                    return "XMLFILE";

                case 17: // '\021'
                    return "XMLBLOB";
            }
            throw new ConfigException("The Enum value '" + i + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void setTrustType(int value) {
        try {
            connection.getTrustEntry().setKeytype(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void setTrustTypeName(String s) {
        try {
            if (s == null)
                throw new ConfigException("The Enum string value can't be null.");
            // Inverse of getTrustTypeName, ignoring case; null or an unlisted name throws
            // ConfigException, which is wrapped.
            if (s.equalsIgnoreCase("USER"))
                setTrustType(0);
            else
            if (s.equalsIgnoreCase("MACHINE"))
                setTrustType(1);
            else
            if (s.equalsIgnoreCase("PFXFILE"))
                setTrustType(2);
            else
            if (s.equalsIgnoreCase("PFXBLOB"))
                setTrustType(3);
            else
            if (s.equalsIgnoreCase("JKSFILE"))
                setTrustType(4);
            else
            if (s.equalsIgnoreCase("JKSBLOB"))
                setTrustType(5);
            else
            if (s.equalsIgnoreCase("PEMKEY_FILE"))
                setTrustType(6);
            else
            if (s.equalsIgnoreCase("PEMKEY_BLOB"))
                setTrustType(7);
            else
            if (s.equalsIgnoreCase("PUBLIC_KEY_FILE"))
                setTrustType(8);
            else
            if (s.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
                setTrustType(9);
            else
            if (s.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
                setTrustType(10);
            else
            if (s.equalsIgnoreCase("P7BFILE"))
                setTrustType(11);
            else
            if (s.equalsIgnoreCase("P7BBLOB"))
                setTrustType(12);
            else
            if (s.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
                setTrustType(13);
            else
            if (s.equalsIgnoreCase("PPKFILE"))
                setTrustType(14);
            else
            if (s.equalsIgnoreCase("PPKBLOB"))
                setTrustType(15);
            else
            if (s.equalsIgnoreCase("XMLFILE"))
                setTrustType(16);
            else
            if (s.equalsIgnoreCase("XMLBLOB"))
                setTrustType(17);
            else
                throw new ConfigException("The Enum string value '" + s + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getTrustAlias() {
        return connection.getTrustEntry().getAlias();
    }

    public void setTrustAlias(String value) {
        try {
            connection.getTrustEntry().setAlias(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The trust location is the entry's getFile.
     */
    public String getTrustLocation() {
        return connection.getTrustEntry().getFile();
    }

    public String getTrustStore() {
        return connection.getTrustEntry().getStore();
    }

    public String getTrustPurpose() {
        return connection.getTrustEntry().getPurpose();
    }

    public String getTrustUsage() {
        return connection.getTrustEntry().getUsage();
    }

    public void setTrustUsage(String value) {
        try {
            connection.getTrustEntry().setUsage(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public int getTrustFlags() {
        return connection.getTrustEntry().getFlags();
    }

    public void setTrustFlags(int value) {
        try {
            connection.getTrustEntry().setFlags(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public String getTrustOwner() {
        return connection.getTrustEntry().getOwner();
    }

    /**
     * Core timeout, seeded with 60 by the constructor. It is separate from getTimeoutSeconds,
     * which returns the server interface's auth flags.
     */
    public int getTimeout() {
        return connection.getTimeout();
    }

    public void setTimeout(int value) {
        try {
            connection.setTimeout(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Connection-wide user group, seeded as empty. The per-entry values are read with
     * getQueryUserGroup.
     */
    public String getUserGroup() {
        return connection.getUserGroup();
    }

    public void setUserGroup(String value) {
        try {
            connection.setUserGroup(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Connection-wide variant, seeded as empty. The per-entry values are read with
     * getQueryVariant.
     */
    public String getVariant() {
        return connection.getVariant();
    }

    public void setVariant(String value) {
        try {
            connection.setVariant(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public int getQueryArea() {
        return connection.getQueryArea();
    }

    /**
     * Code 0 is "STANDARD_AREA" and 1 is "GLOBAL_AREA"; any other area code throws, wrapped.
     */
    public String getQueryAreaName() {
        try {
            int i = getQueryArea();

            switch (i) {
                case 0: // '\0'
                    return "STANDARD_AREA";

                case 1: // '\001'
                    return "GLOBAL_AREA";
            }
            throw new ConfigException("The Enum value '" + i + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Forwards to the same query area the constructor sets to 0.
     */
    public void setQueryArea(int value) {
        try {
            connection.setQueryArea(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void setQueryAreaName(String s) {
        try {
            if (s == null)
                throw new ConfigException("The Enum string value can't be null.");
            // Case-insensitive inverse of getQueryAreaName, for example "global_area" sets 1. Null
            // and other names throw.
            if (s.equalsIgnoreCase("STANDARD_AREA"))
                setQueryArea(0);
            else
            if (s.equalsIgnoreCase("GLOBAL_AREA"))
                setQueryArea(1);
            else
                throw new ConfigException("The Enum string value '" + s + "' is invalid.");
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Passes the prefix to the core as given, with no check here.
     */
    public void setPrefix(String value) {
        try {
            connection.setPrefix(value);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Runs the core's listQueries action. Its results are read through the core, not returned
     * here.
     */
    public void listQueries() {
        try {
            connection.listQueries();
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Returns the core's translation of s as it is.
     */
    public String translate(String s) {
        try {
            return connection.translate(s);
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * A core action, unlike clearRanges, which only empties the local ParamDef collection.
     */
    public void clearAllRanges() {
        try {
            connection.clearAllRanges();
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void close() {
        try {
            connection.close();
        }
        catch (ConfigException ex) {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Calls the core's resetsession.
     */
    public void reset(){
        try{
            connection.resetsession();
        }
        catch(ConfigException ex){
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void cancel()
    {
        try
        {
            // Cancel, connect, disconnect, execute and prepare each call the core method of the
            // same name.
            connection.cancel();
        }
        catch(ConfigException ex)
        {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void connect()
    {
        try
        {
            connection.connect();
        }
        catch(ConfigException ex)
        {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void disconnect()
    {
        try
        {
            connection.disconnect();
        }
        catch(ConfigException ex)
        {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void execute()
    {
        try
        {
            connection.execute();
        }
        catch(ConfigException ex)
        {
            throw new ConnectorRuntimeException(ex);
        }
    }

    public void prepare()
    {
        try
        {
            connection.prepare();
        }
        catch(ConfigException ex)
        {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Calls the core's fetchnext.
     */
    public void fetch()
    {
        try
        {
            connection.fetchnext();
        }
        catch(ConfigException ex)
        {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * Checks the core for null before disposing. A ConfigException during disposal is wrapped like
     * the other actions.
     */
    public void dispose()
    {
        try
        {
            if(connection != null)
                connection.dispose();
        }
        catch(ConfigException ex)
        {
            throw new ConnectorRuntimeException(ex);
        }
    }

    /**
     * The core calls these four hooks. Each forwards to the listener when one is set and drops the
     * event otherwise, so nothing is queued for a listener added later.
     */
    public void notifyStatus(int i, String s)
    {
        if(listener != null)
            listener.onStatus(i, s);
    }

    /**
     * aflag is passed on as the same array, so any element the listener writes can be seen by the
     * caller after this returns.
     */
    public void notifyCertificate(byte abyte0[], String s, String s1, String s2, boolean aflag[])
    {
        if(listener != null)
            listener.onCertificate(abyte0, s, s1, s2, aflag);
    }

    /**
     * Info text goes to onInfo only when a listener is set.
     */
    public void notifyInfo(String s)
    {
        if(listener != null)
            listener.onInfo(s);
    }

    /**
     * Text goes to onText only when a listener is set; with no listener it is discarded.
     */
    public void notifyText(String s)
    {
        if(listener != null)
            listener.onText(s);
    }
}
