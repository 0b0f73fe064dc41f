package LanriLor;

import java.io.UnsupportedEncodingException;

/**
 * Wraps one Session and forwards each property to it. Every checked ConfigException from the
 * session is rethrown as an unchecked ConnectorRuntimeException, so callers never declare or catch
 * the checked type. The class also acts as the session's callback and passes events on to an
 * optional Listener.
 */
public class ConnectionConfig implements ConnectionCallback {
    private Session session = null;
    private Listener listener = null;
    
    /**
     * Builds a session with no listener, so every notify call is dropped until setListener
     * supplies one.
     */
    public ConnectionConfig() {
        this(null);
    }
    public ConnectionConfig(Listener _listener) {
        listener = _listener; 
        try { 
            // This instance is passed to the Session twice, so the session can both configure
            // itself through it and report events back to it.
            session = new Session(this, this);
            // The initializing flag stays raised while the constructor applies its startup
            // settings, and is lowered afterwards.
            session.initializing = true;
            session.setEnabled(false);
            // A new session starts with 60 as its maximum retry count until setMaxRetries is
            // called.
            session.setMaxRetries(60); 
            } 
                catch(ConfigException ex) { }
        // This runs after the try block, so the flag is cleared whether the setup calls succeeded
        // or threw.
        session.initializing = false;
    }
    
    
    public static final int OPTION_0 = 0;
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;
    public static final int OPTION_3 = 3;
    
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    
    
    
    /**
     * Replaces the event receiver for later notifications. Passing null turns notifications off.
     */
    public void setListener(Listener _listener) {
        listener = _listener;
    }
    
    
    public int getPoolSize() {
        return session.getPoolSize();
    }
    
    
    public void setPoolSize(int value) {
        try {
            session.setPoolSize(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public boolean isPooling() {
        return session.isPooling();
    }
    
    
    public String getPoolName() {
        return session.getPoolName();
    }
    
    
    public void setPoolName(String value) {
        try {
            session.setPoolName(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getHost() {
        return session.getHost();
    }
    
    
    public void setHost(String value) {
        try {
            session.setHost(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getDatabase() {
        return session.getDatabase();
    }
    
    
    public int getPort() {
        return session.getPort();
    }
    
    
    public String getUser() {
        return session.getUser();
    }
    
    
    public int getRetryCount() {
        return session.getRetryCount();
    }
    
    
    public String getCharset() {
        return session.getCharset();
    }
    
    
    /**
     * Removing an element shifts every later entry down by one. For example, removing index 1 from
     * three entries moves the old index 2 to index 1, so cached indices must be refreshed.
     */
    public void removeEntry(int index) {
        session.getEntries().removeElementAt(index);
    }
    
    
    public void clearEntries() {
        session.getEntries().clear();
    }
    
    
    /**
     * Appends a blank EntryItem at index getEntryCount() - 1. Fill it through the indexed setters.
     */
    public void addEntry() {
        session.getEntries().add(new EntryItem());
    }
    
    
    public int getEntryCount() {
        return session.getEntries().size();
    }
    
    
    public String getEntryKey(int index) {
        // Each indexed accessor casts the stored element. The entry list must therefore hold only
        // EntryItem objects, which addEntry guarantees.
        return ((EntryItem)session.getEntries().elementAt(index)).getKey();
    }
    
    
    public void setEntryKey(int index, String value) {
        try {
            ((EntryItem)session.getEntries().elementAt(index)).setKey(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getEntryValue(int index) {
        return ((EntryItem)session.getEntries().elementAt(index)).getValue();
    }
    
    
    public void setEntryValue(int index, String value) {
        try {
            ((EntryItem)session.getEntries().elementAt(index)).setValue(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getEntryName(int index) {
        return ((EntryItem)session.getEntries().elementAt(index)).getName();
    }
    
    
    public void setEntryName(int index, String value) {
        try {
            ((EntryItem)session.getEntries().elementAt(index)).setName(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public int getTraceLevel() {
        return session.getTraceLevel();
    }
    
    
    public void setTraceLevel(int value) {
        try {
            session.setTraceLevel(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getTraceFile() {
        return session.getTraceFile();
    }
    
    
    /**
     * Same shifting rule as removeEntry: later aliases move down one index.
     */
    public void removeAlias(int index) {
        session.getAliases().removeElementAt(index);
    }
    
    
    public void clearAliases() {
        session.getAliases().clear();
    }
    
    
    /**
     * Appends a blank AliasItem as the last index. Set its fields afterwards through the indexed
     * setters.
     */
    public void addAlias() {
        session.getAliases().add(new AliasItem());
    }
    
    
    public int getAliasCount() {
        return session.getAliases().size();
    }
    
    
    public String getAliasName(int index) {
        return ((AliasItem)session.getAliases().elementAt(index)).getName();
    }
    
    
    public void setAliasName(int index, String value) {
        try {
            ((AliasItem)session.getAliases().elementAt(index)).setName(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public int getAliasFlags(int index) {
        return ((AliasItem)session.getAliases().elementAt(index)).getFlags();
    }
    
    
    public void setAliasFlags(int index, int value) {
        try {
            ((AliasItem)session.getAliases().elementAt(index)).setFlags(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public int getAliasPriority(int index) {
        return ((AliasItem)session.getAliases().elementAt(index)).getPriority();
    }
    
    
    public void setAliasPriority(int index, int value) {
        try {
            ((AliasItem)session.getAliases().elementAt(index)).setPriority(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getAliasTarget(int index) {
        return ((AliasItem)session.getAliases().elementAt(index)).getTarget();
    }
    
    
    public void setAliasTarget(int index, String value) {
        try {
            ((AliasItem)session.getAliases().elementAt(index)).setTarget(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getAliasOwner(int index) {
        return ((AliasItem)session.getAliases().elementAt(index)).getOwner();
    }
    
    
    public void setAliasOwner(int index, String value) {
        try {
            ((AliasItem)session.getAliases().elementAt(index)).setOwner(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public boolean isAliasEnabled(int index) {
        return ((AliasItem)session.getAliases().elementAt(index)).isEnabled();
    }
    
    
    public void setAliasEnabled(int index, boolean value) {
        try {
            ((AliasItem)session.getAliases().elementAt(index)).setEnabled(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public boolean isSecure() {
        return session.isSecure();
    }
    
    
    public void setSecure(boolean value) {
        try {
            session.setSecure(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getCertificate() {
        return session.getCertificate();
    }
    
    
    public int getTimeoutMs() {
        return session.getTimeoutMs();
    }
    
    
    public void setTimeoutMs(int value) {
        try {
            session.setTimeoutMs(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getKeyPath() {
        return session.getKeyPath();
    }
    
    
    public int getRetries() {
        return session.getRetries();
    }
    
    
    public String getLocale() {
        return session.getLocale();
    }
    
    
    public int getBufferSize() {
        return session.getBufferSize();
    }
    
    
    public String getEncoding() {
        return session.getEncoding();
    }
    
    
    public int getFlags() {
        return session.getFlags();
    }
    
    
    public void setBufferSize(int value) {
        try {
            session.setBufferSize(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getProxyHost() {
        return session.getProxyHost();
    }
    
    
    public boolean isVerbose() {
        return session.isVerbose();
    }
    
    
    public void setVerbose(boolean value) {
        try {
            session.setVerbose(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getLogFile() {
        return session.getLogFile();
    }
    
    
    public int getResultCount() {
        return session.getResults().size();
    }
    
    
    public int getResultType(int index) {
        return ((ColumnEntry)session.getResults().elementAt(index)).getType();
    }
    
    
    public int getResultLength(int index) {
        return ((ColumnEntry)session.getResults().elementAt(index)).getLength();
    }
    
    
    public String getResultName(int index) {
        return ((ColumnEntry)session.getResults().elementAt(index)).getName();
    }
    
    
    public int getResultScale(int index) {
        return ((ColumnEntry)session.getResults().elementAt(index)).getScale();
    }
    
    
    public void setResultPrecision(int index, int value) {
        try {
            ((ColumnEntry)session.getResults().elementAt(index)).setPrecision(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public byte[] getResultBytes(int index) {
        return ((ColumnEntry)session.getResults().elementAt(index)).getBytes();
    }
    
    
    /**
     * Decodes a result column's bytes with the session's result charset. When that charset is the
     * empty string, the platform default charset is used.
     */
    public String getResultString(int index) {
        // collect values:
        String rcharset = session.getResultCharset(); 
        try { 
            byte[] bytes = ((ColumnEntry)session.getResults().elementAt(index)).getBytes();
            // return string:
            return (!rcharset.isEmpty() ? new String(bytes, rcharset) : new String(bytes)); 
            }   
                catch(ConfigException cex) { throw new ConnectorRuntimeException(cex); } 
                    catch(UnsupportedEncodingException uex) { 
                        // An unknown charset name is reported as a runtime error that names the
                        // charset, rather than falling back silently.
                        throw new ConnectorRuntimeException(new ConfigException("Cannot get ResultColumns_Value as String using charset '"+rcharset+"'. "+uex.getMessage()));
                        }
    }
    
    
    /**
     * Stores a copy of the array, so later changes to the caller's array do not reach the stored
     * column. A null argument is passed through as null.
     */
    public void setResultBytes(int index, byte[] bytes) {
        try { 
            ((ColumnEntry)session.getResults().elementAt(index)).setBytes(bytes != null ? (byte[])bytes.clone() : null); 
            } 
                catch(ConfigException ex) {
                    throw new ConnectorRuntimeException(ex);
                    }
    }
    
    /**
     * Stores only the slice from offset of the given length, copied by ByteUtil.copyRange. For
     * example, offset 2 and length 3 on a 10-byte array store bytes 2, 3 and 4.
     */
    public void setResultBytes(int index, byte[] bytes2, int offset, int length) {
        try {
            ((ColumnEntry)session.getResults().elementAt(index)).setBytes(ByteUtil.copyRange(bytes2, offset, length)); 
            }
                catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Encodes with the platform default charset, not the session's result charset, so reading the
     * column back with getResultString can differ when the two charsets differ.
     */
    public void setResultString(int index, String value) {
        try { 
            ((ColumnEntry)session.getResults().elementAt(index)).setBytes(value.getBytes());
            }
                catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    
    
    public int getCounter() {
        return session.getCounter();
    }
    
    
    public int getCounterMax() {
        return session.getCounterMax();
    }    
    
    
    public void setCounter(int value) {
        try {
            session.setCounter(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    public String getServerName() {
        return session.getServer().getName();
    }
    
    public String getServerAddress() {
        return session.getServer().getAddress();
    }
    
    public String getServerPath() {
        return session.getServer().getPath();
    }
    
    public String getServerUser() {
        return session.getServer().getUser();
    }
    
    public String getServerPassword() {
        return session.getServer().getPassword();
    }
    
    public String getServerDomain() {
        return session.getServer().getDomain();
    }
    
    public String getServerRealm() {
        return session.getServer().getRealm();
    }
    
    public String getServerUrl() {
        return session.getServer().getUrl();
    }
    
    public int getServerProtocolCode() {
        return session.getServer().getProtocolCode();
    }
    
    /**
     * Maps the server protocol code 0 to 5 to its name. Any other code becomes a runtime error
     * rather than a null result.
     */
    public String getServerProtocolName() { 
       // findout server protocol name by code 
       try {
            int code = getServerProtocolCode();
            switch(code) {
                case 0: {
                    return "UNKNOWN";
                    }
                case 1: {
                    return "R2SERVER";
                    }
                case 2: {
                    return "R3SERVER";
                    }
                case 3: {
                    return "EXTERNAL";
                    }
                case 4: {
                    return "REGISTERED_EXTERNAL";
                    }
                case 5: {
                    return "SHM";
                    }
                default: { 
                    throw new ConfigException("The Enum value '" + code + "' is invalid.");
                    }
                }
            }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getServerProtocol() {
        return session.getServer().getProtocol();
    }
    
    public int getServerModeCode() {
        return session.getServer().getModeCode();
    }
    
    public String getServerAltName() {
        return session.getServer().getAltName();
    }
    
    public String getServerDescription() {
        return session.getServer().getDescription();
    }
    
    public int getServerPortCode() {
        return session.getServer().getPortCode();
    }
    
    /**
     * Uses the same 0 to 5 code range as the protocol names, read from the server's port code.
     */
    public String getServerPortName() {
        // findout port code name:
        try {
            int code = getServerPortCode();
            switch(code) {
                case 0: return "UNKNOWN";
                case 1: return "R2SERVER";
                case 2: return "R3SERVER";
                case 3: return "EXTERNAL";
                case 4: return "REGESTERED_EXTERNAL";
                case 5: return "SHM";
                default: throw new ConfigException("The Enum value '" + code + "' is invalid.");
                }
            }
                catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getServerTag() {
        return session.getServer().getTag();
    }
    
    public int getServerStateCode() {
        return session.getServer().getStateCode();
    }
    
    /**
     * Valid codes are 0 to 3, with 0 meaning unknown. The case order does not matter.
     */
    public String getServerStateName() {
        try {
            int code = getServerStateCode();
            switch(code) {
                case 1: return "STATE_OK";
                case 2: return "STATE_EXPIRED";
                case 0: return "STATE_UNKNOWN";
                case 3: return "STATE_CANT_BE_CHANGED";
                default: throw new ConfigException("The Enum value '" + code + "' is invalid.");
                }
            }
                catch(ConfigException ex) {  throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getServerLabel() {
        return session.getServer().getLabel();
    }
    
    public int getServerKindCode() {
        return session.getServer().getKindCode();
    }
    
    /**
     * Only codes 0 to 2 are valid. Anything else is reported as an error.
     */
    public String getServerKindName() {
        // findout server kind code name:
        try {
            int code = getServerKindCode();
            switch(code) {
                case 0: return "UNKNOWN";
                case 1: return "CLIENT";
                case 2: return "SERVER";
                default: throw new ConfigException("The Enum value '" + code + "' is invalid.");
                }
            }
                catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getServerOwner() {
        return session.getServer().getOwner();
    }
    
    public int getServerLevel() {
        return session.getServer().getLevel();
    }
    
    public boolean isServerActive() {
        return session.getServer().isActive();
    }
    
    public String getServerNote() {
        return session.getServer().getNote();
    }
    
    /**
     * Adds a server built from an empty ConnectionConfig2. Errors raised by the session while
     * adding are wrapped as runtime errors.
     */
    public void addServer() {
        try { session.addServer(new ConnectionConfig2()); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addServer(String sname, String saddress, String spath, String snote) {
        try { session.addServer(new ConnectionConfig2(sname, saddress, spath, snote)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getConfigName() {
        return session.getConfig().getName();
    }
    
    public void setConfigName(String name) {
        try { session.getConfig().setName(name); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public int getConfigModeCode() {
        return session.getConfig().getModeCode();
    }
    
    /**
     * Translates the config mode code 0 to 4 to its name. Must stay in step with setConfigMode so
     * that names round-trip.
     */
    public String getConfigMode() {
        try {
            int code = getConfigModeCode();
            switch(code) {
                case 0: return "NET_WEAVER";
                case 1: return "CLASSIC";
                case 2: return "CLASSIC_UNICODE";
                case 3: return "SOAP";
                case 4: return "JAVA_CONNECTOR";
                default: throw new ConfigException("The Enum value '" + code + "' is invalid.");
                }
            }
                catch(ConfigException ex) {  throw new ConnectorRuntimeException(ex); }
    }
    
    public void setConfigModeCode(int mode) {
        try { session.getConfig().setModeCode(mode); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    /**
     * Matches names case-insensitively and stores the matching code 0 to 4. A null or unknown name
     * throws before the stored mode is touched.
     */
    public void setConfigMode(String modeStr) {
        try {
            if (modeStr == null) {
                throw new ConfigException("The Enum string value can't be null.");
                }
            if (modeStr.equalsIgnoreCase("NET_WEAVER")) {
                setConfigModeCode(0);
                }
                    else if (modeStr.equalsIgnoreCase("CLASSIC")) {
                        setConfigModeCode(1);
                        }
                            else if (modeStr.equalsIgnoreCase("CLASSIC_UNICODE")) {
                                setConfigModeCode(2);
                                }
                                    else if (modeStr.equalsIgnoreCase("SOAP")) {
                                        setConfigModeCode(3);
                                        }
                                            else if (modeStr.equalsIgnoreCase("JAVA_CONNECTOR")) {
                                                setConfigModeCode(4);
                                                }
                                                    else {
                                                        throw new ConfigException("The Enum string value '" + modeStr + "' is invalid.");
                                                        }
                }
                    catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getConfigHost() {
        return session.getConfig().getHost();
    }
    
    public void setConfigHost(String value) {
        try { session.getConfig().setHost(value); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getConfigPort() {
        return session.getConfig().getPort();
    }
    
    public void setConfigPort(String configPort) {
        try { session.getConfig().setPort(configPort); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getConfigUser() {
        return session.getConfig().getUser();
    }
    
    public void setConfigUser(String configUser) {
        try { session.getConfig().setUser(configUser); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getConfigPassword() {
        return session.getConfig().getPassword();
    }
    
    public void setConfigPassword(String configPassword) {
        try { session.getConfig().setPassword(configPassword); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getConfigDomain() {
        return session.getConfig().getDomain();
    }
    
    public void setConfigDomain(String value) {
        try { session.getConfig().setDomain(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getConfigRealm() {
        return session.getConfig().getRealm();
    }
    
    public void setConfigRealm(String value) {
        try { session.getConfig().setRealm(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getConfigUrl() {
        return session.getConfig().getUrl();
    }
    
    public void setConfigUrl(String value) {
        try { session.getConfig().setUrl(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public int getConfigTimeout() {
        return session.getConfig().getTimeout();
    }
    
    public void setConfigTimeout(int configTimeout) {
        try { session.getConfig().setTimeout(configTimeout); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getConfigPath() {
        return session.getConfig().getPath();
    }
    
    public void setConfigPath(String value) {
        try { session.getConfig().setPath(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    
    public void addKeyEntry() {
        try { session.addKeyEntry(new CertificateEntry()); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addKeyEntry(String alias2) {
        try { session.addKeyEntry(new CertificateEntry(alias2)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * The key data is copied before the entry is built, so the caller may reuse its array. Null
     * stays null.
     */
    public void addKeyEntry(byte[] data2) {
        try { session.addKeyEntry(new CertificateEntry(data2 != null ? (byte[])data2.clone() : null)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addKeyEntry(int codestore, String store2, String file2, String pass2) {
        try { session.addKeyEntry(new CertificateEntry(codestore, store2, file2, pass2)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addKeyEntry(int codestore, String store2, String file2, byte[] data2) {
        try { session.addKeyEntry(new CertificateEntry(codestore, store2, file2, (data2 != null ? (byte[])data2.clone() : null))); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addKeyEntry(int codestore, byte[] data2, String file2, String pass2) {
        try { session.addKeyEntry(new CertificateEntry(codestore, (data2 != null ? (byte[])data2.clone() : null), file2, pass2)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Both the data and the password arrays are copied independently. Either may be null.
     */
    public void addKeyEntry(int codestore, byte[] data2, String file2, byte[] pass2) {
        try { session.addKeyEntry(new CertificateEntry(codestore, (data2 != null ? (byte[])data2.clone() : null), file2, (pass2 != null ? (byte[])pass2.clone() : null))); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getKeyName() {
        return session.getKeyEntry().getName();
    }
    
    public byte[] getKeyData() {
        return session.getKeyEntry().getData();
    }
    
    /**
     * Stores a copy of the array; null is passed through.
     */
    public void setKeyData(byte[] value) {
        try { session.getKeyEntry().setData(value != null ? (byte[])value.clone() : null); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Stores only the bytes from offset for length, copied by ByteUtil.copyRange.
     */
    public void setKeyDataRange(byte[] value, int offset, int length) {
        try { session.getKeyEntry().setData(ByteUtil.copyRange(value, offset, length)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * The text is encoded with the platform default charset, not the key's own charset.
     */
    public void setKeyText(String data) {
        try { session.getKeyEntry().setData(data.getBytes()); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getKeyCharset() {
        return session.getKeyEntry().getCharset();
    }
    
    public String getKeyAlias() {
        return session.getKeyEntry().getAlias();
    }
    
    public void setKeyAlias(String value) {
        try { session.getKeyEntry().setAlias(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getKeyPassword() {
        return session.getKeyEntry().getPassword();
    }
    
    public String getKeyFormat() {
        return session.getKeyEntry().getFormat();
    }
    
    public String getKeyFilePath() {
        return session.getKeyEntry().getFilePath();
    }
    
    public String getKeyOwner() {
        return session.getKeyEntry().getOwner();
    }
    
    public void setKeyFilePath(String value) {
        try { session.getKeyEntry().setFilePath(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public boolean isKeyValid() {
        return session.getKeyEntry().isValid();
    }
    
    public String getKeyFile() {
        return session.getKeyEntry().getFile();
    }
    
    public String getKeyUrl() {
        return session.getKeyEntry().getUrl();
    }
    
    /**
     * Status messages are dropped when no listener is set.
     */
    public void notifyStatus(String statusMsg) {
        if (listener != null) {
            listener.notifyStatus(statusMsg);
            }
    }
    
    public String getKeyHash() {
        return session.getKeyEntry().getHash();
    }
    
    public void setKeyHash(String value) {
        try { session.getKeyEntry().setHash(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public int getKeyBits() {
        return session.getKeyEntry().getBits();
    }
    
    public String getKeyLabel() {
        return session.getKeyEntry().getLabel();
    }
    
    public String getKeySerial() {
        return session.getKeyEntry().getSerial();
    }
    
    public byte[] getKeyBytes() {
        return session.getKeyEntry().getBytes();
    }
    
    public void setKeyBytes(byte[] _value) {
        try { session.getKeyEntry().setBytes((_value != null) ? (byte[])_value.clone() : null); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void setKeyBytesRange(byte[] data2, int offset2, int length2) {
        try {
            session.getKeyEntry().setBytes(ByteUtil.copyRange(data2, offset2, length2)); }
                catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void setKeyString(String value) {
        try { session.getKeyEntry().setBytes(value.getBytes()); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getKeySubject() {
        return session.getKeyEntry().getSubject();
    }
    
    public void setKeyFileName(String value) {
        try { session.getKeyEntry().setFileName(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public int getKeyStoreTypeCode() {
        return session.getKeyEntry().getStoreTypeCode();
    }
    
    /**
     * Store type codes 0 to 17 map to fixed names. This table is repeated for key, certificate and
     * token entries, and all six methods must change together.
     */
    public String getKeyStoreType() {
        try {
            int code = getKeyStoreTypeCode();
            switch(code) {
                case 0: return "USER";
                case 1: return "MACHINE";
                case 2: return "PFXFILE";
                case 3: return "PFXBLOB";
                case 4: return "JKSFILE";
                case 5: return "JKSBLOB";
                case 6: return "PEMKEY_FILE";
                case 7: return "PEMKEY_BLOB";
                case 8: return "PUBLIC_KEY_FILE";
                case 9: return "PUBLIC_KEY_BLOB";
                case 10: return "SSHPUBLIC_KEY_BLOB";
                case 11: return "P7BFILE";
                case 12: return "P7BBLOB";
                case 13: return "SSHPUBLIC_KEY_FILE";
                case 14: return "PPKFILE";
                case 15: return "PPKBLOB";
                case 16: return "XMLFILE";
                case 17: return "XMLBLOB";
                default: { throw new ConfigException("The Enum value '" + code + "' is invalid."); }
                }
            }
                catch(ConfigException ex) {  throw new ConnectorRuntimeException(ex); }
    }
    
    public void setKeyStoreTypeCode(int value) {
        try { session.getKeyEntry().setStoreTypeCode(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Case-insensitive inverse of getKeyStoreType. A null or unrecognised name throws and leaves
     * the stored code unchanged.
     */
    public void setKeyStoreType(String str) {
        try {
            if (str == null) {
                throw new ConfigException("The Enum string value can't be null.");
                }
            if (str.equalsIgnoreCase("USER")) {
                setKeyStoreTypeCode(0);
                }
                    else if (str.equalsIgnoreCase("MACHINE")) {
                        setKeyStoreTypeCode(1);
                        }
                            else if (str.equalsIgnoreCase("PFXFILE")) {
                                setKeyStoreTypeCode(2);
                                }
                                    else if (str.equalsIgnoreCase("PFXBLOB")) {
                                        setKeyStoreTypeCode(3);
                                        }
                                            else if (str.equalsIgnoreCase("JKSFILE")) {
                                                setKeyStoreTypeCode(4);
                                                }
                                                    else if (str.equalsIgnoreCase("JKSBLOB")) {
                                                        setKeyStoreTypeCode(5);
                                                        }
                                                            else if (str.equalsIgnoreCase("PEMKEY_FILE")) {
                                                                setKeyStoreTypeCode(6);
                                                                }
                                                                    else if (str.equalsIgnoreCase("PEMKEY_BLOB")) {
                                                                        setKeyStoreTypeCode(7);
                                                                    }
                                                                            else if (str.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
                                                                                setKeyStoreTypeCode(8);
                                                                                }
                                                                                    else if (str.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
                                                                                        setKeyStoreTypeCode(9);
                                                                                        }
                                                                                            else if (str.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
                                                                                                setKeyStoreTypeCode(10);
                                                                                                }
                                                                                                    else if (str.equalsIgnoreCase("P7BFILE")) {
                                                                                                        setKeyStoreTypeCode(11);
                                                                                                        }
                                                                                                            else if (str.equalsIgnoreCase("P7BBLOB")) {
                                                                                                                setKeyStoreTypeCode(12);
                                                                                                                }
                                                                                                                    else if (str.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
                                                                                                                        setKeyStoreTypeCode(13);
                                                                                                                        }
                                                                                                                            else if (str.equalsIgnoreCase("PPKFILE")) {
                                                                                                                                setKeyStoreTypeCode(14);
                                                                                                                                }
                                                                                                                                    else if (str.equalsIgnoreCase("PPKBLOB")) {
                                                                                                                                        setKeyStoreTypeCode(15);
                                                                                                                                        }
                                                                                                                                            else if (str.equalsIgnoreCase("XMLFILE")) {
                                                                                                                                                setKeyStoreTypeCode(16);
                                                                                                                                                }
                                                                                                                                                    else if (str.equalsIgnoreCase("XMLBLOB")) {
                                                                                                                                                        setKeyStoreTypeCode(17);
                                                                                                                                                        }
                                                                                                                                                            else {
                                                                                                                                                                throw new ConfigException("The Enum string value '" + str + "' is invalid.");
                                                                                                                                                                }
                }
                    catch(ConfigException ex) {  throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getKeyIssuer() {
        return session.getKeyEntry().getIssuer();
    }
    
    public void setKeyIssuer(String value) {
        try { session.getKeyEntry().setIssuer(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getKeyStoreName() {
        return session.getKeyEntry().getStoreName();
    }
    
    public String getKeyVersion() {
        return session.getKeyEntry().getCreated();
    }
    
    public String getKeyUsage() {
        return session.getKeyEntry().getUsage();
    }
    
    public String getKeyExtension() {
        return session.getKeyEntry().getExtension();
    }
    
    public void setKeyExtension(String value) {
        try { session.getKeyEntry().setExtension(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public int getKeyLength() {
        return session.getKeyEntry().getLength();
    }
    
    public void setKeyLength(int value) {
        try { session.getKeyEntry().setLength(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getKeyNote() {
        return session.getKeyEntry().getNote();
    }
    
    
    /**
     * Certificate entries are created the same way as key entries but are added through
     * session.addCertEntry.
     */
    public void addCertEntry() {
        try { session.addCertEntry(new CertificateEntry()); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addCertEntry(String alias2) {
        try { session.addCertEntry(new CertificateEntry(alias2)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * The data array is copied before the entry is built; null stays null.
     */
    public void addCertEntry(byte[] data2) {
        try { session.addCertEntry(new CertificateEntry(data2 != null ? (byte[])data2.clone() : null)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addCertEntry(int codestore, String store2, String file2, String pass2) {
        try { session.addCertEntry(new CertificateEntry(codestore, store2, file2, pass2)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addCertEntry(int codestore, String store2, String file2, byte[] data2) {
        try { session.addCertEntry(new CertificateEntry(codestore, store2, file2, (data2 != null ? (byte[])data2.clone() : null))); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addCertEntry(int codestore, byte[] data2, String file2, String pass2) {
        try { session.addCertEntry(new CertificateEntry(codestore, (data2 != null ? (byte[])data2.clone() : null), file2, pass2)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addCertEntry(int codestore, byte[] data2, String file2, byte[] pass2) {
        try { session.addCertEntry(new CertificateEntry(codestore, (data2 != null ? (byte[])data2.clone() : null), file2, (pass2 != null ? (byte[])pass2.clone() : null))); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getCertName() {
        return session.getCertEntry().getName();
    }
    
    public byte[] getCertData() {
        return session.getCertEntry().getData();
    }
    
    public void setCertData(byte[] value) {
        try { session.getCertEntry().setData(value != null ? (byte[])value.clone() : null); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void setCertDataRange(byte[] value, int offset, int length) {
        try { session.getCertEntry().setData(ByteUtil.copyRange(value, offset, length)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * The text is encoded with the platform default charset.
     */
    public void setCertText(String data) {
        try { session.getCertEntry().setData(data.getBytes()); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getCertCharset() {
        return session.getCertEntry().getCharset();
    }
    
    public String getCertAlias() {
        return session.getCertEntry().getAlias();
    }
    
    public void setCertAlias(String value) {
        try { session.getCertEntry().setAlias(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getCertPassword() {
        return session.getCertEntry().getPassword();
    }
    
    public String getCertFormat() {
        return session.getCertEntry().getFormat();
    }
    
    public String getCertFilePath() {
        return session.getCertEntry().getFilePath();
    }
    
    public void setCertFilePath(String value) {
        try { session.getCertEntry().setFilePath(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getCertOwner() {
        return session.getCertEntry().getOwner();
    }
    
    public boolean isCertValid() {
        return session.getCertEntry().isValid();
    }
    
    public String getCertFile() {
        return session.getCertEntry().getFile();
    }
    
    public String getCertUrl() {
        return session.getCertEntry().getUrl();
    }
    
    public String getCertHash() {
        return session.getCertEntry().getHash();
    }
    
    public void setCertHash(String value) {
        try { session.getCertEntry().setHash(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public int getCertBits() {
        return session.getCertEntry().getBits();
    }
    
    public String getCertLabel() {
        return session.getCertEntry().getLabel();
    }
    
    public String getCertSerial() {
        return session.getCertEntry().getSerial();
    }
    
    public byte[] getCertBytes() {
        return session.getCertEntry().getBytes();
    }
    
    public void setCertBytes(byte[] _value) {
        try { session.getCertEntry().setBytes((_value != null) ? (byte[])_value.clone() : null); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void setCertBytesRange(byte[] data2, int offset2, int length2) {
        try {
            session.getCertEntry().setBytes(ByteUtil.copyRange(data2, offset2, length2)); }
                catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void setCertString(String value) {
        try { session.getCertEntry().setBytes(value.getBytes()); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getCertSubject() {
        return session.getCertEntry().getSubject();
    }
    
    public void setCertFileName(String value) {
        try { session.getCertEntry().setFileName(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public int getCertStoreTypeCode() {
        return session.getCertEntry().getStoreTypeCode();
    }
    
    /**
     * Same 0 to 17 table as getKeyStoreType.
     */
    public String getCertStoreType() {
        try {
            int code = getCertStoreTypeCode();
            switch(code) {
                case 0: return "USER";
                case 1: return "MACHINE";
                case 2: return "PFXFILE";
                case 3: return "PFXBLOB";
                case 4: return "JKSFILE";
                case 5: return "JKSBLOB";
                case 6: return "PEMKEY_FILE";
                case 7: return "PEMKEY_BLOB";
                case 8: return "PUBLIC_KEY_FILE";
                case 9: return "PUBLIC_KEY_BLOB";
                case 10: return "SSHPUBLIC_KEY_BLOB";
                case 11: return "P7BFILE";
                case 12: return "P7BBLOB";
                case 13: return "SSHPUBLIC_KEY_FILE";
                case 14: return "PPKFILE";
                case 15: return "PPKBLOB";
                case 16: return "XMLFILE";
                case 17: return "XMLBLOB";
                default: { throw new ConfigException("The Enum value '" + code + "' is invalid."); }
                }
            }
                catch(ConfigException ex) {  throw new ConnectorRuntimeException(ex); }
    }
    
    public void setCertStoreTypeCode(int value) {
        try { session.getCertEntry().setStoreTypeCode(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Case-insensitive inverse of getCertStoreType. A null or unrecognised name throws without
     * setting anything.
     */
    public void setCertStoreType(String str) {
        try {
            if (str == null) {
                throw new ConfigException("The Enum string value can't be null.");
                }
            if (str.equalsIgnoreCase("USER")) {
                setCertStoreTypeCode(0);
                }
                    else if (str.equalsIgnoreCase("MACHINE")) {
                        setCertStoreTypeCode(1);
                        }
                            else if (str.equalsIgnoreCase("PFXFILE")) {
                                setCertStoreTypeCode(2);
                                }
                                    else if (str.equalsIgnoreCase("PFXBLOB")) {
                                        setCertStoreTypeCode(3);
                                        }
                                            else if (str.equalsIgnoreCase("JKSFILE")) {
                                                setCertStoreTypeCode(4);
                                                }
                                                    else if (str.equalsIgnoreCase("JKSBLOB")) {
                                                        setCertStoreTypeCode(5);
                                                        }
                                                            else if (str.equalsIgnoreCase("PEMKEY_FILE")) {
                                                                setCertStoreTypeCode(6);
                                                                }
                                                                    else if (str.equalsIgnoreCase("PEMKEY_BLOB")) {
                                                                        setCertStoreTypeCode(7);
                                                                    }
                                                                            else if (str.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
                                                                                setCertStoreTypeCode(8);
                                                                                }
                                                                                    else if (str.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
                                                                                        setCertStoreTypeCode(9);
                                                                                        }
                                                                                            else if (str.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
                                                                                                setCertStoreTypeCode(10);
                                                                                                }
                                                                                                    else if (str.equalsIgnoreCase("P7BFILE")) {
                                                                                                        setCertStoreTypeCode(11);
                                                                                                        }
                                                                                                            else if (str.equalsIgnoreCase("P7BBLOB")) {
                                                                                                                setCertStoreTypeCode(12);
                                                                                                                }
                                                                                                                    else if (str.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
                                                                                                                        setCertStoreTypeCode(13);
                                                                                                                        }
                                                                                                                            else if (str.equalsIgnoreCase("PPKFILE")) {
                                                                                                                                setCertStoreTypeCode(14);
                                                                                                                                }
                                                                                                                                    else if (str.equalsIgnoreCase("PPKBLOB")) {
                                                                                                                                        setCertStoreTypeCode(15);
                                                                                                                                        }
                                                                                                                                            else if (str.equalsIgnoreCase("XMLFILE")) {
                                                                                                                                                setCertStoreTypeCode(16);
                                                                                                                                                }
                                                                                                                                                    else if (str.equalsIgnoreCase("XMLBLOB")) {
                                                                                                                                                        setCertStoreTypeCode(17);
                                                                                                                                                        }
                                                                                                                                                            else {
                                                                                                                                                                throw new ConfigException("The Enum string value '" + str + "' is invalid.");
                                                                                                                                                                }
                }
                    catch(ConfigException ex) {  throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getCertIssuer() {
        return session.getCertEntry().getIssuer();
    }
    
    public void setCertIssuer(String value) {
        try { session.getCertEntry().setIssuer(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getCertStoreName() {
        return session.getCertEntry().getStoreName();
    }
    
    public String getCertVersion() {
        return session.getCertEntry().getCreated();
    }
    
    public String getCertUsage() {
        return session.getCertEntry().getUsage();
    }
    
    public String getCertExtension() {
        return session.getCertEntry().getExtension();
    }
    
    public void setCertExtension(String value) {
        try { session.getCertEntry().setExtension(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public int getCertLength() {
        return session.getCertEntry().getLength();
    }
    
    public void setCertLength(int value) {
        try { session.getCertEntry().setLength(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getCertNote() {
        return session.getCertEntry().getNote();
    }
    
    
    public String getTokenName() {
        return session.getTokenEntry().getName();
    }
    
    public byte[] getTokenData() {
        return session.getTokenEntry().getData();
    }
    
    /**
     * Stores a copy of the array, so the caller keeps ownership of its own array.
     */
    public void setTokenData(byte[] value) {
        try { session.getTokenEntry().setData(value != null ? (byte[])value.clone() : null); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void setTokenDataRange(byte[] value, int offset, int length) {
        try { session.getTokenEntry().setData(ByteUtil.copyRange(value, offset, length)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * The text is encoded with the platform default charset.
     */
    public void setTokenText(String data) {
        try { session.getTokenEntry().setData(data.getBytes()); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getTokenCharset() {
        return session.getTokenEntry().getCharset();
    }
    
    public String getTokenAlias() {
        return session.getTokenEntry().getAlias();
    }
    
    public void setTokenAlias(String value) {
        try { session.getTokenEntry().setAlias(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getTokenPassword() {
        return session.getTokenEntry().getPassword();
    }
    
    public String getTokenFormat() {
        return session.getTokenEntry().getFormat();
    }
    
    public String getTokenFilePath() {
        return session.getTokenEntry().getFilePath();
    }
    
    public void setTokenFilePath(String value) {
        try { session.getTokenEntry().setFilePath(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getTokenOwner() {
        return session.getTokenEntry().getOwner();
    }
    
    public boolean isTokenValid() {
        return session.getTokenEntry().isValid();
    }
    
    public String getTokenFile() {
        return session.getTokenEntry().getFile();
    }
    
    public String getTokenUrl() {
        return session.getTokenEntry().getUrl();
    }
    
    public String getTokenHash() {
        return session.getTokenEntry().getHash();
    }
    
    public void setTokenHash(String value) {
        try { session.getTokenEntry().setHash(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public int getTokenBits() {
        return session.getTokenEntry().getBits();
    }
    
    public String getTokenLabel() {
        return session.getTokenEntry().getLabel();
    }
    
    public String getTokenSerial() {
        return session.getTokenEntry().getSerial();
    }
    
    public byte[] getTokenBytes() {
        return session.getTokenEntry().getBytes();
    }
    
    public void setTokenBytes(byte[] _value) {
        try { session.getTokenEntry().setBytes((_value != null) ? (byte[])_value.clone() : null); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void setTokenBytesRange(byte[] data2, int offset2, int length2) {
        try {
            session.getTokenEntry().setBytes(ByteUtil.copyRange(data2, offset2, length2)); }
                catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void setTokenString(String value) {
        try { session.getTokenEntry().setBytes(value.getBytes()); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getTokenSubject() {
        return session.getTokenEntry().getSubject();
    }
    
    public void setTokenFileName(String value) {
        try { session.getTokenEntry().setFileName(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public int getTokenStoreTypeCode() {
        return session.getTokenEntry().getStoreTypeCode();
    }
    
    /**
     * Same 0 to 17 table as getKeyStoreType.
     */
    public String getTokenStoreType() {
        try {
            int code = getTokenStoreTypeCode();
            switch(code) {
                case 0: return "USER";
                case 1: return "MACHINE";
                case 2: return "PFXFILE";
                case 3: return "PFXBLOB";
                case 4: return "JKSFILE";
                case 5: return "JKSBLOB";
                case 6: return "PEMKEY_FILE";
                case 7: return "PEMKEY_BLOB";
                case 8: return "PUBLIC_KEY_FILE";
                case 9: return "PUBLIC_KEY_BLOB";
                case 10: return "SSHPUBLIC_KEY_BLOB";
                case 11: return "P7BFILE";
                case 12: return "P7BBLOB";
                case 13: return "SSHPUBLIC_KEY_FILE";
                case 14: return "PPKFILE";
                case 15: return "PPKBLOB";
                case 16: return "XMLFILE";
                case 17: return "XMLBLOB";
                default: { throw new ConfigException("The Enum value '" + code + "' is invalid."); }
                }
            }
                catch(ConfigException ex) {  throw new ConnectorRuntimeException(ex); }
    }
    
    public void setTokenStoreTypeCode(int value) {
        try { session.getTokenEntry().setStoreTypeCode(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Case-insensitive inverse of getTokenStoreType. A null or unrecognised name throws without
     * setting anything.
     */
    public void setTokenStoreType(String str) {
        try {
            if (str == null) {
                throw new ConfigException("The Enum string value can't be null.");
                }
            if (str.equalsIgnoreCase("USER")) {
                setTokenStoreTypeCode(0);
                }
                    else if (str.equalsIgnoreCase("MACHINE")) {
                        setTokenStoreTypeCode(1);
                        }
                            else if (str.equalsIgnoreCase("PFXFILE")) {
                                setTokenStoreTypeCode(2);
                                }
                                    else if (str.equalsIgnoreCase("PFXBLOB")) {
                                        setTokenStoreTypeCode(3);
                                        }
                                            else if (str.equalsIgnoreCase("JKSFILE")) {
                                                setTokenStoreTypeCode(4);
                                                }
                                                    else if (str.equalsIgnoreCase("JKSBLOB")) {
                                                        setTokenStoreTypeCode(5);
                                                        }
                                                            else if (str.equalsIgnoreCase("PEMKEY_FILE")) {
                                                                setTokenStoreTypeCode(6);
                                                                }
                                                                    else if (str.equalsIgnoreCase("PEMKEY_BLOB")) {
                                                                        setTokenStoreTypeCode(7);
                                                                    }
                                                                            else if (str.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
                                                                                setTokenStoreTypeCode(8);
                                                                                }
                                                                                    else if (str.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
                                                                                        setTokenStoreTypeCode(9);
                                                                                        }
                                                                                            else if (str.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
                                                                                                setTokenStoreTypeCode(10);
                                                                                                }
                                                                                                    else if (str.equalsIgnoreCase("P7BFILE")) {
                                                                                                        setTokenStoreTypeCode(11);
                                                                                                        }
                                                                                                            else if (str.equalsIgnoreCase("P7BBLOB")) {
                                                                                                                setTokenStoreTypeCode(12);
                                                                                                                }
                                                                                                                    else if (str.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
                                                                                                                        setTokenStoreTypeCode(13);
                                                                                                                        }
                                                                                                                            else if (str.equalsIgnoreCase("PPKFILE")) {
                                                                                                                                setTokenStoreTypeCode(14);
                                                                                                                                }
                                                                                                                                    else if (str.equalsIgnoreCase("PPKBLOB")) {
                                                                                                                                        setTokenStoreTypeCode(15);
                                                                                                                                        }
                                                                                                                                            else if (str.equalsIgnoreCase("XMLFILE")) {
                                                                                                                                                setTokenStoreTypeCode(16);
                                                                                                                                                }
                                                                                                                                                    else if (str.equalsIgnoreCase("XMLBLOB")) {
                                                                                                                                                        setTokenStoreTypeCode(17);
                                                                                                                                                        }
                                                                                                                                                            else {
                                                                                                                                                                throw new ConfigException("The Enum string value '" + str + "' is invalid.");
                                                                                                                                                                }
                }
                    catch(ConfigException ex) {  throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getTokenIssuer() {
        return session.getTokenEntry().getIssuer();
    }
    
    public void setTokenIssuer(String value) {
        try { session.getTokenEntry().setIssuer(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getTokenStoreName() {
        return session.getTokenEntry().getStoreName();
    }
    
    public String getTokenVersion() {
        return session.getTokenEntry().getCreated();
    }
    
    public String getTokenUsage() {
        return session.getTokenEntry().getUsage();
    }
    
    public String getTokenExtension() {
        return session.getTokenEntry().getExtension();
    }
    
    public void setTokenExtension(String value) {
        try { session.getTokenEntry().setExtension(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public int getTokenLength() {
        return session.getTokenEntry().getLength();
    }
    
    public void setTokenLength(int value) {
        try { session.getTokenEntry().setLength(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getTokenNote() {
        return session.getTokenEntry().getNote();
    }
    
    public int getSessionTimeout() {
        return session.getSessionTimeout();
    }
    
    public void setSessionTimeout(int value) {
        try { session.setSessionTimeout(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public int getMaxRetries() {
        return session.getMaxRetries();
    }
    
    public void setMaxRetries(int value) {
        try { session.setMaxRetries(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getLocalAddress() {
        return session.getLocalAddress();
    }
    
    public int getLocalPort() {
        return session.getLocalPort();
    }
    
    public String getRemoteName() {
        return session.getRemoteName();
    }
    
    public int getRemotePort() {
        return session.getRemotePort();
    }
    
    public void setRemotePort(int value) {
        try { session.setRemotePort(value); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Later rules shift down one index after a removal.
     */
    public void removeRule(int number) {
        session.getRules().removeElementAt(number);
    }
    
    public void clearRules() {
        session.getRules().clear();
    }
    
    public void addRule() {
        session.getRules().add(new ParamDef());
    }
    
    /**
     * The arguments are forwarded in the order value, name, code, flags, which matches this
     * ParamDef constructor call.
     */
    public void addRule(String value, String name, int code, int flags) {
        session.getRules().add(new ParamDef(value, name, code, flags));
    }
    
    public int getRuleCount() {
        return session.getRules().size();
    }
    
    /**
     * The rule list must hold only ParamDef elements for this cast to succeed. Both addRule
     * overloads add ParamDef objects.
     */
    public String getRuleName(int number) {
        return ((ParamDef)session.getRules().elementAt(number)).getName();
    }
    
    public void setRuleName(int number, String value) {
        try { ((ParamDef)session.getRules().elementAt(number)).setName(value); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getRuleValue(int number) {
        return ((ParamDef)session.getRules().elementAt(number)).getValue();
    }
    
    public void setRuleValue(int number, String value) {
        try { ((ParamDef)session.getRules().elementAt(number)).setValue(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public int getRuleKind(int number) {
        return ((ParamDef)session.getRules().elementAt(number)).getKind();
    }
    
    public void setRuleKind(int number, int value) {
        try { ((ParamDef)session.getRules().elementAt(number)).setKind(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public int getRuleFlags(int number) {
        return ((ParamDef)session.getRules().elementAt(number)).getFlags();
    }
    
    public void setRuleFlags(int number, int value) {
        try { ((ParamDef)session.getRules().elementAt(number)).setFlags(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    
    public String getFilterName() {
        return session.getFilterName();
    }
    
    public String getFilterValue() {
        return session.getFilterValue();
    }
    
    public boolean isFilterEnabled() {
        return session.isFilterEnabled();
    }
    
    public int getFilterOpCode() {
        return session.getFilterOpCode();
    }
    
    /**
     * Operation codes 0 to 3 are valid. The case order is not significant.
     */
    public String getFilterOp() {
        try {
            int code = getFilterOpCode();
            switch(code) {
                case 3: return "MULTIPLE_SINGLE";
                case 2: return "COMPLEX";
                case 1: return "INTERVAL";
                case 0: return "SINGLE";
                default: throw new ConfigException("The Enum value '" + code + "' is invalid.");
                }
            }
                catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public void addFilter() {
        try { session.addFilter(new ParamDef()); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Forwarded in the order name, value, opCode, flags. The session may reject the filter with a
     * ConfigException, which is rethrown unchecked.
     */
    public void addFilter(String name, String value, int opCode, int flags) {
        try { session.addFilter(new ParamDef(name, value, opCode, flags)); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    
    public String getSortKey() {
        return session.getSort().getKey();
    }
    
    public void setSortKey(String value) {
        try { session.getSort().setKey(value); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getSortOrder() {
        return session.getSort().getOrder();
    }
    
    public void setSortOrder(String value) {
        try { session.getSort().setOrder(value); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public int getSortCode() {
        return session.getSort().getSortCode();
    }
    
    /**
     * Sort codes 0 to 9. Code 1 is NOT_EQUALS and code 2 is GREATE_THAN, spelled exactly as
     * setSortMode accepts it, so names round-trip.
     */
    public String getSortMode() {
        try {
            int code = getSortCode();
            switch(code) {
                case 0: return "EQUALS";
                case 2: return "GREATE_THAN";
                case 3: return "LESS_THAN";
                case 1: return "NOT_EQUALS";
                case 4: return "GREATER_THAN_OR_EQUAL_TO";
                case 5: return "LESS_THAN_OR_EQUAL_TO";
                case 6: return "BETWEEN";
                case 7: return "NOT_BETWEEN";
                case 8: return "MATCHES_PATTERN";
                case 9: return "NOT_MATCHES_PATTERN";
                default: throw new ConfigException("The Enum value '" + code + "' is invalid.");
                }
            }
                catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public void setSortCode(int value) {
        try { session.getSort().setSortCode(value); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Case-insensitive inverse of getSortMode. A null or unrecognised name throws and leaves the
     * sort code unchanged.
     */
    public void setSortMode(String str) {
        try {
            if (str == null) {
                throw new ConfigException("The Enum string value can't be null.");
                }
            if (str.equalsIgnoreCase("EQUALS")) {
                setSortCode(0);
                }
                    else if (str.equalsIgnoreCase("GREATE_THAN")) {
                        setSortCode(2);
                        }
                            else if (str.equalsIgnoreCase("LESS_THAN")) {
                                setSortCode(3);
                                }
                                    else if (str.equalsIgnoreCase("NOT_EQUALS")) {
                                        setSortCode(1);
                                        }
                                            else if (str.equalsIgnoreCase("GREATER_THAN_OR_EQUAL_TO")) {
                                                setSortCode(4);
                                                }
                                                    else if (str.equalsIgnoreCase("LESS_THAN_OR_EQUAL_TO")) {
                                                        setSortCode(5);
                                                        }
                                                            else if (str.equalsIgnoreCase("BETWEEN")) {
                                                                setSortCode(6);
                                                                }
                                                                    else if (str.equalsIgnoreCase("NOT_BETWEEN")) {
                                                                        setSortCode(7);
                                                                        }
                                                                            else if (str.equalsIgnoreCase("MATCHES_PATTERN")) {
                                                                                setSortCode(8);
                                                                                }
                                                                                    else if (str.equalsIgnoreCase("NOT_MATCHES_PATTERN")) {
                                                                                        setSortCode(9);
                                                                                        }
                                                                                            else {
                                                                                                throw new ConfigException("The Enum string value '" + str + "' is invalid.");
                                                                                                }
                }
                    catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public int getGroupCode() {
        return session.getSort().getGroupCode();
    }
    
    /**
     * Only 0, meaning INCLUDE, and 1, meaning EXCLUDE, are valid.
     */
    public String getGroupMode() {
        try {
            int code = getGroupCode();
            switch(code) {
                case 0: return "INCLUDE";
                case 1: return "EXCLUDE";
                default: throw new ConfigException("The Enum value '" + code + "' is invalid.");
                }
            }
                catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public void setGroupCode(int value) {
        try { session.getSort().setGroupCode(value); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Case-insensitive. A null or unrecognised name throws without calling setGroupCode.
     */
    public void setGroupMode(String str) {
        try {
            if (str == null) {
                throw new ConfigException("The Enum string value can't be null.");
                }
            if (str.equalsIgnoreCase("INCLUDE")) {
                setGroupCode(0);
                }
                    else if (str.equalsIgnoreCase("EXCLUDE")) {
                        setGroupCode(1);
                        }
                            else {
                                throw new ConfigException("The Enum string value '" + str + "' is invalid.");
                                }
                }
                    catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public int getScopeCode() {
        return session.getScopeCode();
    }
    
    /**
     * Scope codes 0 to 2. Any other value is reported as a runtime error.
     */
    public String getScopeMode() {
        try {
            int code = getScopeCode();
            switch(code) {
                case 2: return "HIERARCHY";
                case 0: return "MEMBER";
                case 1: return "NUMERIC";
                default: throw new ConfigException("The Enum value '" + code + "' is invalid.");
                }
            }
                catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    
    public void setScope(String start) {
        try { session.setScope(start); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void reset() {
        try { session.reset(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String findByName(String name_) {
        try { return session.findByName(name_); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }

    public void flush() {
        try { session.flush(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public void disconnect() {
        try { session.disconnect(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void reconnect() {
        try { session.reconnect(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    
    public void commit() {
        try { session.commit(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void rollback() {
        try { session.rollback(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void begin() {
        try { session.begin(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void end() {
        try { session.end(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void connect() {
        try { session.connect(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
	
    /**
     * The null check lets release run even when the session field was never assigned.
     */
    public void release() {
        try { if (session != null) session.release(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    
    /**
     * Ready events are dropped when no listener is set.
     */
    public void notifyReady() {
        if (listener != null) {
            listener.notifyReady();
            }
    }
    
    public void notifyMessage(int type, String message) {
        if (listener != null) {
            listener.notifyMessage(type, message);
            }
    }
    
    /**
     * Forwards the arrays unchanged, without copying them, so the listener sees the same bytes and
     * null flags the session passed in.
     */
    public void notifyData(byte[] bytes, String charset, String server, String service, boolean[] nulls) {
        if (listener != null) {
            listener.notifyData(bytes, charset, server, service, nulls);
            }
    }
    
    /**
     * Errors are forwarded only as a message. With no listener they are dropped, not thrown.
     */
    public void notifyError(String message) {
        if (listener != null) {
            listener.notifyError(message);
            }
    }
    
}
