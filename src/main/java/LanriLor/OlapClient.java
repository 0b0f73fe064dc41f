/*
 * Presents an OLAP query session as a flat getter and setter API. Nearly every member forwards to
 * the single Session built in the constructor, and that session receives this object as its
 * callback. A ConfigException raised by the session is caught in each wrapper and rethrown inside
 * a ConnectorRuntimeException, so callers see one error type. Hierarchies, properties, result
 * columns and variable values are reached by position in lists the session holds, with each
 * element cast to its expected class. Dimension, measure and variable fields take no index;
 * instead, setDimensionIndex, setMeasureIndex and setVariableIndex pass a position to the session.
 * Integer codes for server, configuration, store and variable settings are mapped to and from
 * fixed name strings, and session events return through the notify methods to the optional
 * Listener.
 */
package LanriLor;

import java.io.UnsupportedEncodingException;

public class OlapClient implements OlapCallback {
    /**
     * Assigned once in the constructor and never replaced. Every wrapper dereferences it directly,
     * and release is the only method that checks it for null first.
     */
    private Session session = null;
    /**
     * Optional receiver of session events. Each notify method tests it for null, so an event
     * raised while no listener is set is dropped, not queued for later.
     */
    private Listener listener = null;
    
    /**
     * Builds a client with no listener, so events are discarded until setListener supplies one.
     */
    public OlapClient() {
        this(null);
    }
    /**
     * The listener is stored before the session is created, so a callback made by the session
     * during its own construction or the setup calls below can already reach it.
     */
    public OlapClient(Listener _listener) {
        listener = _listener; 
        try { 
            // This object is passed for both constructor arguments, so the session's callbacks
            // land in the notify methods at the end of this class.
            session = new Session(this, this);
            // The initializing flag brackets the setup calls. It is true while setEnabled and
            // setTimeout run, and it is cleared again after the try whether those calls succeeded
            // or threw.
            session.initializing = true;
            // Runs before the timeout call in the same try block. If it throws, the timeout call
            // is skipped and construction still completes.
            session.setEnabled(false);
            // A new session starts with 60 as its timeout until setTimeout is
            // called.
            session.setTimeout(60, false); 
            } 
                catch(ConfigException ex) { }
        // Reached on the normal path and also after a caught ConfigException, because the catch
        // block is empty. Any setup step after the one that threw therefore never ran on this
        // client.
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
     * Replaces the listener for all later events. Passing null stops the forwarding and leaves the
     * session untouched.
     */
    public void setListener(Listener _listener) {
        listener = _listener;
    }
    
    
    /**
     * Holds no local copy. The value is read from the session on every call.
     */
    public int getRowBlockSize() {
        return session.getRowBlockSize();
    }
    
    
    /**
     * Every setter here follows this pattern. If the session rejects a value with ConfigException,
     * that exception is caught and rethrown wrapped in ConnectorRuntimeException, so the failure
     * reaches the caller as that single type.
     */
    public void setRowBlockSize(int value) {
        try {
            session.setRowBlockSize(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public boolean isConnected() {
        return session.isConnected();
    }
    
    
    public String getCubeName() {
        return session.getCubeName();
    }
    
    
    /**
     * The name is passed unchanged. Whether an empty or null name is allowed is up to the session,
     * and a rejection arrives as ConnectorRuntimeException.
     */
    public void setCubeName(String value) {
        try {
            session.setCubeName(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getMdx() {
        return session.getMdx();
    }
    
    
    /**
     * The query text is handed to the session as given. This class neither parses nor checks it.
     */
    public void setMdx(String value) {
        try {
            session.setMdx(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    /**
     * Dimension getters take no index argument. The only dimension position this class passes to
     * the session is the one given to setDimensionIndex.
     */
    public String getDimensionCaption() {
        return session.getDimensionCaption();
    }
    
    
    /**
     * Read from the session. This class does not check positions handed to setDimensionIndex
     * against this count, so range checking is left to the session.
     */
    public int getDimensionCount() {
        return session.getDimensionCount();
    }
    
    
    public String getDimensionDataType() {
        return session.getDimensionDataType();
    }
    
    
    /**
     * Returns a raw int code. Unlike the server and variable codes, this class has no name mapping
     * for it.
     */
    public int getDimensionType() {
        return session.getDimensionType();
    }
    
    
    public String getDimensionDescription() {
        return session.getDimensionDescription();
    }
    
    
    /**
     * Removes by position and closes the gap. With hierarchies A, B, C, removeHierarchy(0) leaves
     * B at 0 and C at 1, so any index the caller saved for a later entry now points one place too
     * far.
     */
    public void removeHierarchy(int index) {
        session.getHierarchies().removeElementAt(index);
    }
    
    
    /**
     * Empties the session's hierarchy list in place. getHierarchyCount then returns 0 until
     * addHierarchy runs again.
     */
    public void clearHierarchies() {
        session.getHierarchies().clear();
    }
    
    
    /**
     * Appends a blank CubeHierarchy at index getHierarchyCount() - 1. Fill it through the indexed setters.
     */
    public void addHierarchy() {
        session.getHierarchies().add(new CubeHierarchy());
    }
    
    
    /**
     * Upper bound for every indexed hierarchy accessor. Valid indexes run from 0 to this value
     * minus one.
     */
    public int getHierarchyCount() {
        return session.getHierarchies().size();
    }
    
    
    public String getHierarchyUniqueName(int index) {
        // Each indexed accessor casts the stored element. The entry list must therefore hold only
        // CubeHierarchy objects, which addHierarchy guarantees.
        return ((CubeHierarchy)session.getHierarchies().elementAt(index)).getUniqueName();
    }
    
    
    /**
     * Only ConfigException is caught. A bad index or a failed cast propagates unchanged and is not
     * wrapped.
     */
    public void setHierarchyUniqueName(int index, String value) {
        try {
            ((CubeHierarchy)session.getHierarchies().elementAt(index)).setUniqueName(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    /**
     * Reads the same list element as the other hierarchy accessors, so the caption, name and
     * unique name at one index all come from one CubeHierarchy.
     */
    public String getHierarchyCaption(int index) {
        return ((CubeHierarchy)session.getHierarchies().elementAt(index)).getCaption();
    }
    
    
    public void setHierarchyCaption(int index, String value) {
        try {
            ((CubeHierarchy)session.getHierarchies().elementAt(index)).setCaption(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getHierarchyName(int index) {
        return ((CubeHierarchy)session.getHierarchies().elementAt(index)).getName();
    }
    
    
    public void setHierarchyName(int index, String value) {
        try {
            ((CubeHierarchy)session.getHierarchies().elementAt(index)).setName(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public int getDimensionIndex() {
        return session.getDimensionIndex();
    }
    
    
    /**
     * Range checking, if any, is done by the session. A rejection arrives as
     * ConnectorRuntimeException.
     */
    public void setDimensionIndex(int value) {
        try {
            session.setDimensionIndex(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getDimensionName() {
        return session.getDimensionName();
    }
    
    
    /**
     * Same shifting rule as removeHierarchy: later properties move down one index.
     */
    public void removeProperty(int index) {
        session.getProperties().removeElementAt(index);
    }
    
    
    /**
     * Empties the property list in place, so indexes obtained before the call no longer refer to
     * anything.
     */
    public void clearProperties() {
        session.getProperties().clear();
    }
    
    
    /**
     * Appends a blank CubeProperty as the last index. Set its fields afterwards through the indexed
     * setters.
     */
    public void addProperty() {
        session.getProperties().add(new CubeProperty());
    }
    
    
    /**
     * Upper bound for the indexed property accessors, which accept 0 up to this count minus one.
     */
    public int getPropertyCount() {
        return session.getProperties().size();
    }
    
    
    /**
     * Each property accessor casts the element to CubeProperty, so the list must hold only such
     * objects. addProperty is the only method in this class that adds to it.
     */
    public String getPropertyName(int index) {
        return ((CubeProperty)session.getProperties().elementAt(index)).getName();
    }
    
    
    public void setPropertyName(int index, String value) {
        try {
            ((CubeProperty)session.getProperties().elementAt(index)).setName(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    /**
     * Returned as a plain int with no unit conversion in this class.
     */
    public int getPropertyMaxLength(int index) {
        return ((CubeProperty)session.getProperties().elementAt(index)).getMaxLength();
    }
    
    
    /**
     * The value is forwarded as given. Any validation belongs to CubeProperty.setMaxLength, and a
     * ConfigException from it is rethrown wrapped.
     */
    public void setPropertyMaxLength(int index, int value) {
        try {
            ((CubeProperty)session.getProperties().elementAt(index)).setMaxLength(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public int getPropertyOctetLength(int index) {
        return ((CubeProperty)session.getProperties().elementAt(index)).getOctetLength();
    }
    
    
    public void setPropertyOctetLength(int index, int value) {
        try {
            ((CubeProperty)session.getProperties().elementAt(index)).setOctetLength(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getPropertyCaption(int index) {
        return ((CubeProperty)session.getProperties().elementAt(index)).getCaption();
    }
    
    
    public void setPropertyCaption(int index, String value) {
        try {
            ((CubeProperty)session.getProperties().elementAt(index)).setCaption(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getPropertyDataType(int index) {
        return ((CubeProperty)session.getProperties().elementAt(index)).getDataType();
    }
    
    
    public void setPropertyDataType(int index, String value) {
        try {
            ((CubeProperty)session.getProperties().elementAt(index)).setDataType(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    /**
     * Properties carry their own selection flag at each index, unlike dimensions and measures,
     * whose flag lives on the session.
     */
    public boolean isPropertySelected(int index) {
        return ((CubeProperty)session.getProperties().elementAt(index)).isSelected();
    }
    
    
    /**
     * Changes only the entry at this index. Every other property keeps its flag.
     */
    public void setPropertySelected(int index, boolean value) {
        try {
            ((CubeProperty)session.getProperties().elementAt(index)).setSelected(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    /**
     * The flag is held by the session, not by a list element, so it takes no index.
     */
    public boolean isDimensionSelected() {
        return session.isDimensionSelected();
    }
    
    
    public void setDimensionSelected(boolean value) {
        try {
            session.setDimensionSelected(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getDimensionUniqueName() {
        return session.getDimensionUniqueName();
    }
    
    
    public int getRowLimit() {
        return session.getRowLimit();
    }
    
    
    /**
     * No bounds are checked here. Zero or negative values are passed to the session as given.
     */
    public void setRowLimit(int value) {
        try {
            session.setRowLimit(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    /**
     * Measure getters mirror the dimension ones. They take no index argument, and the only measure
     * position passed to the session is the one given to setMeasureIndex.
     */
    public String getMeasureCaption() {
        return session.getMeasureCaption();
    }
    
    
    public int getMeasureCount() {
        return session.getMeasureCount();
    }
    
    
    public String getMeasureDataType() {
        return session.getMeasureDataType();
    }
    
    
    public int getMeasureIndex() {
        return session.getMeasureIndex();
    }
    
    
    public String getMeasureDescription() {
        return session.getMeasureDescription();
    }
    
    
    /**
     * Raw int code. This class has no name mapping for it.
     */
    public int getMeasureType() {
        return session.getMeasureType();
    }
    
    
    /**
     * Validation, if any, is done by the session. A rejection arrives as
     * ConnectorRuntimeException.
     */
    public void setMeasureIndex(int value) {
        try {
            session.setMeasureIndex(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getMeasureName() {
        return session.getMeasureName();
    }
    
    
    public boolean isMeasureSelected() {
        return session.isMeasureSelected();
    }
    
    
    public void setMeasureSelected(boolean value) {
        try {
            session.setMeasureSelected(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    
    public String getMeasureUniqueName() {
        return session.getMeasureUniqueName();
    }
    
    
    /**
     * This class only reads and updates existing result entries. Nothing here adds or removes
     * them, so the count changes only through the session.
     */
    public int getResultCount() {
        return session.getResults().size();
    }
    
    
    /**
     * Each result accessor casts to ColumnEntry. Valid indexes run from 0 to getResultCount()
     * minus one, and only ConfigException from a setter is wrapped.
     */
    public int getResultType(int index) {
        return ((ColumnEntry)session.getResults().elementAt(index)).getType();
    }
    
    
    public int getResultLength(int index) {
        return ((ColumnEntry)session.getResults().elementAt(index)).getLength();
    }
    
    
    public String getResultName(int index) {
        return ((ColumnEntry)session.getResults().elementAt(index)).getName();
    }
    
    
    /**
     * Scale has only a getter here and precision only a setter, so the two cannot be round-tripped
     * through this class.
     */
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
    
    
    /**
     * No copy is made on the way out, unlike the byte setters, which clone. The caller receives
     * whatever array ColumnEntry.getBytes yields.
     */
    public byte[] getResultBytes(int index) {
        return ((ColumnEntry)session.getResults().elementAt(index)).getBytes();
    }
    
    
    /**
     * Decodes the column bytes with the session's result charset when that name is non-empty, and
     * otherwise with the platform default charset. The same bytes can therefore read differently
     * on hosts with different defaults. The charset name is fetched before the try so the encoding
     * error below can quote it.
     */
    public String getResultString(int index) {
        // collect values:
        String rcharset = session.getResultCharset(); 
        try { 
            // The entry's getBytes can raise ConfigException, which the first catch wraps
            // directly.
            byte[] bytes = ((ColumnEntry)session.getResults().elementAt(index)).getBytes();
            // return string:
            return (!rcharset.isEmpty() ? new String(bytes, rcharset) : new String(bytes)); 
            }   
                catch(ConfigException cex) { throw new ConnectorRuntimeException(cex); } 
                    catch(UnsupportedEncodingException uex) { 
                        // An unknown charset name becomes a ConfigException that carries the name
                        // and the original message, and that is then wrapped. Both failure kinds
                        // thus reach the caller as ConnectorRuntimeException.
                        throw new ConnectorRuntimeException(new ConfigException("Cannot get ResultColumns_Value as String using charset '"+rcharset+"'. "+uex.getMessage()));
                        }
    }
    
    
    /**
     * The array is cloned before it is stored, so later changes to the caller's array do not alter
     * the entry. A null argument is stored as null.
     */
    public void setResultBytes(int index, byte[] bytes) {
        try { 
            ((ColumnEntry)session.getResults().elementAt(index)).setBytes(bytes != null ? bytes.clone() : null); 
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
     * Encodes with String.getBytes(), which uses the platform default charset. The session's
     * result charset is not consulted here.
     */
    public void setResultString(int index, String value) {
        try { 
            ((ColumnEntry)session.getResults().elementAt(index)).setBytes(value.getBytes());
            }
                catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    
    
    public int getRowIndex() {
        return session.getRowIndex();
    }
    
    
    /**
     * Returns the session's cell count under the row-count name. No conversion from cells to rows
     * happens in this class.
     */
    public int getRowCount() {
        return session.getCellCount();
    }    
    
    
    /**
     * Position checks, if any, are done by the session, and a rejection arrives wrapped.
     */
    public void setRowIndex(int value) {
        try {
            session.setRowIndex(value);
        }
            catch(ConfigException ex) {
                throw new ConnectorRuntimeException(ex);
            }
    }
    
    /**
     * Every server getter calls session.getServer() afresh and reads one field from the returned
     * object. Nothing is cached in this class.
     */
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
    
    /**
     * Raw code. getServerProtocolName turns it into a name.
     */
    public int getServerProtocolCode() {
        return session.getServer().getProtocolCode();
    }
    
    /**
     * Maps protocol codes 0 to 5 to names, calling the public code getter first. For example, code
     * 3 yields "EXTERNAL" and code 5 yields "SHM".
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
                // A code outside 0 to 5 builds a ConfigException naming the value, which the catch
                // just below rethrows wrapped. Code 6, for example, gives a
                // ConnectorRuntimeException whose message contains '6'.
                default: { 
                    throw new ConfigException("The Enum value '" + code + "' is invalid.");
                    }
                }
            }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Returns the server object's own protocol string, which is separate from the name derived
     * from the code by getServerProtocolName.
     */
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
     * Uses the same six codes as getServerProtocolName. Code 4 is returned spelled
     * "REGESTERED_EXTERNAL", so a caller comparing names across the two methods must match each
     * spelling exactly.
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
     * Codes 0 to 3 are valid. The cases are listed out of numeric order, which has no effect
     * because each one returns directly; for example, code 2 yields "STATE_EXPIRED".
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
     * Only codes 0, 1 and 2 are recognised. Any other code is wrapped and rethrown like the other
     * name lookups.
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
     * Sets logon settings built from an empty ConnectionSettings. Errors raised by the session while
     * setting them are wrapped as runtime errors.
     */
    public void resetConnection() {
        try { session.setConnection(new ConnectionSettings()); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * The four strings are forwarded to ConnectionSettings in the order rfcUrl, host, user,
     * password. Swapping arguments at a call site sends them to the wrong fields with no error
     * raised here.
     */
    public void setConnection(String rfcUrl, String host, String user, String password) {
        try { session.setConnection(new ConnectionSettings(rfcUrl, host, user, password)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Reads from whatever object session.getConfig() returns at call time. Nothing is cached here.
     */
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
     * Codes 0 to 4 map to names. setConfigMode performs the reverse lookup, so any name returned
     * here can be fed back to it.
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
    
    /**
     * Forwarded as an int with no range check here. A code the config object accepts outside 0 to
     * 4 would make getConfigMode throw.
     */
    public void setConfigModeCode(int mode) {
        try { session.getConfig().setModeCode(mode); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    /**
     * Looks up the name case-insensitively, so "classic_unicode" matches CLASSIC_UNICODE and sets
     * code 2. Each comparison covers the whole string, so testing CLASSIC before CLASSIC_UNICODE
     * cannot produce a false match.
     */
    public void setConfigMode(String modeStr) {
        try {
            // The null check comes first because every later branch calls equalsIgnoreCase on the
            // argument. It turns null into a descriptive error instead of a NullPointerException.
            if (modeStr == null) {
                throw new ConfigException("The Enum string value can't be null.");
                }
            if (modeStr.equalsIgnoreCase("NET_WEAVER")) {
                // setConfigModeCode wraps its own ConfigException. The resulting
                // ConnectorRuntimeException is not caught by the catch below, so it passes through
                // this method without being wrapped a second time.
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
                                                        // Reached only for a non-null name that matches none
                                                        // of the five. No mode code is changed.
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
    
    /**
     * User, password, system number, client, language, RFC URL and gateway service share one keyed
     * get/set pair on the config, chosen by ConnectionSettings constants. Name, host, mode and
     * trace level use their own accessors instead.
     */
    public String getConfigUser() {
        return session.getConfig().get(ConnectionSettings.USER);
    }
    
    public void setConfigUser(String user) {
        try { session.getConfig().set(ConnectionSettings.USER, user); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getConfigPassword() {
        return session.getConfig().get(ConnectionSettings.PASSWORD);
    }
    
    public void setConfigPassword(String password) {
        try { session.getConfig().set(ConnectionSettings.PASSWORD, password); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public String getConfigSystemNumber() {
        return session.getConfig().get(ConnectionSettings.SYSTEM_NUMBER);
    }
    
    public void setConfigSystemNumber(String systemNumber) {
        try { session.getConfig().set(ConnectionSettings.SYSTEM_NUMBER, systemNumber); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getConfigClient() {
        return session.getConfig().get(ConnectionSettings.CLIENT);
    }
    
    public void setConfigClient(String value) {
        try { session.getConfig().set(ConnectionSettings.CLIENT, value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getConfigLanguage() {
        return session.getConfig().get(ConnectionSettings.LANGUAGE);
    }
    
    public void setConfigLanguage(String value) {
        try { session.getConfig().set(ConnectionSettings.LANGUAGE, value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getConfigRfcUrl() {
        return session.getConfig().get(ConnectionSettings.RFC_URL);
    }
    
    public void setConfigRfcUrl(String value) {
        try { session.getConfig().set(ConnectionSettings.RFC_URL, value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Plain int forwarded from the config. This class does not map trace levels to names.
     */
    public int getConfigTraceLevel() {
        return session.getConfig().getTraceLevel();
    }
    
    public void setConfigTraceLevel(int traceLevel) {
        try { session.getConfig().setTraceLevel(traceLevel); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getConfigGatewayService() {
        return session.getConfig().get(ConnectionSettings.GATEWAY_SERVICE);
    }
    
    public void setConfigGatewayService(String value) {
        try { session.getConfig().set(ConnectionSettings.GATEWAY_SERVICE, value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    
    /**
     * Every addKeyEntry overload builds a new CertificateEntry and hands it to
     * session.addKeyEntry. The choice of overload only decides which constructor fills that entry.
     */
    public void addKeyEntry() {
        try { session.addKeyEntry(new CertificateEntry()); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addKeyEntry(String alias2) {
        try { session.addKeyEntry(new CertificateEntry(alias2)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * The byte array is cloned before use, so the entry is unaffected by later changes to the
     * caller's array. Null passes through as null.
     */
    public void addKeyEntry(byte[] data2) {
        try { session.addKeyEntry(new CertificateEntry(data2 != null ? data2.clone() : null)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * String arguments are passed as given. Only byte array arguments are cloned in these
     * overloads.
     */
    public void addKeyEntry(int codestore, String store2, String file2, String pass2) {
        try { session.addKeyEntry(new CertificateEntry(codestore, store2, file2, pass2)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addKeyEntry(int codestore, String store2, String file2, byte[] data2) {
        try { session.addKeyEntry(new CertificateEntry(codestore, store2, file2, (data2 != null ? data2.clone() : null))); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addKeyEntry(int codestore, byte[] data2, String file2, String pass2) {
        try { session.addKeyEntry(new CertificateEntry(codestore, (data2 != null ? data2.clone() : null), file2, pass2)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * The data array and the password array are cloned independently, each behind its own null
     * check.
     */
    public void addKeyEntry(int codestore, byte[] data2, String file2, byte[] pass2) {
        try { session.addKeyEntry(new CertificateEntry(codestore, (data2 != null ? data2.clone() : null), file2, (pass2 != null ? pass2.clone() : null))); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Key fields are read from whatever entry session.getKeyEntry() returns at call time. None are
     * cached here.
     */
    public String getKeyName() {
        return session.getKeyEntry().getName();
    }
    
    /**
     * No copy is made on return, unlike setKeyData, which clones its argument.
     */
    public byte[] getKeyData() {
        return session.getKeyEntry().getData();
    }
    
    public void setKeyData(byte[] value) {
        try { session.getKeyEntry().setData(value != null ? value.clone() : null); }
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
     * Encodes with the platform default charset through String.getBytes(). getKeyCharset is not
     * consulted.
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
     * Callback from the session. It is forwarded only when a listener is set; otherwise the status
     * text is dropped.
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
    
    /**
     * Bytes and data are separate pairs on the entry. setKeyBytes, setKeyBytesRange and
     * setKeyString write through setBytes, while setKeyData, setKeyDataRange and setKeyText write
     * through setData.
     */
    public byte[] getKeyBytes() {
        return session.getKeyEntry().getBytes();
    }
    
    public void setKeyBytes(byte[] _value) {
        try { session.getKeyEntry().setBytes((_value != null) ? _value.clone() : null); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Slices the array the same way setKeyDataRange does, but writes the slice through setBytes.
     */
    public void setKeyBytesRange(byte[] data2, int offset2, int length2) {
        try {
            session.getKeyEntry().setBytes(ByteUtil.copyRange(data2, offset2, length2)); }
                catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Encodes with the platform default charset, like setKeyText, but stores through setBytes.
     */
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
     * Codes 0 to 17 map to store names; for example, 4 yields "JKSFILE" and 13 yields
     * "SSHPUBLIC_KEY_FILE". The certificate and token entries use the same table.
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
                // Codes outside 0 to 17 end here, and the ConfigException is wrapped by the catch
                // below.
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
     * Case-insensitive reverse of getKeyStoreType, so "pfxblob" sets code 3. Each branch compares
     * the whole string, so the order of the tests does not change the result.
     */
    public void setKeyStoreType(String str) {
        try {
            // Checked first because each branch below calls equalsIgnoreCase on the argument.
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
                                                                                                                                                                // Reached only for a non-null name outside the
                                                                                                                                                                // eighteen listed. The store type code is left
                                                                                                                                                                // unchanged.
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
    
    /**
     * Returns the entry's created value; this version getter maps to getCreated.
     */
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
     * The certificate add overloads mirror addKeyEntry, cloning the same way, but pass the new
     * CertificateEntry to session.addCertEntry.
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
     * Cloned before use, with null passed through, as in the key overloads.
     */
    public void addCertEntry(byte[] data2) {
        try { session.addCertEntry(new CertificateEntry(data2 != null ? data2.clone() : null)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addCertEntry(int codestore, String store2, String file2, String pass2) {
        try { session.addCertEntry(new CertificateEntry(codestore, store2, file2, pass2)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addCertEntry(int codestore, String store2, String file2, byte[] data2) {
        try { session.addCertEntry(new CertificateEntry(codestore, store2, file2, (data2 != null ? data2.clone() : null))); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addCertEntry(int codestore, byte[] data2, String file2, String pass2) {
        try { session.addCertEntry(new CertificateEntry(codestore, (data2 != null ? data2.clone() : null), file2, pass2)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void addCertEntry(int codestore, byte[] data2, String file2, byte[] pass2) {
        try { session.addCertEntry(new CertificateEntry(codestore, (data2 != null ? data2.clone() : null), file2, (pass2 != null ? pass2.clone() : null))); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Certificate fields are read from whatever session.getCertEntry() returns at call time.
     */
    public String getCertName() {
        return session.getCertEntry().getName();
    }
    
    public byte[] getCertData() {
        return session.getCertEntry().getData();
    }
    
    /**
     * Clones the argument, so the caller may reuse its array afterwards.
     */
    public void setCertData(byte[] value) {
        try { session.getCertEntry().setData(value != null ? value.clone() : null); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void setCertDataRange(byte[] value, int offset, int length) {
        try { session.getCertEntry().setData(ByteUtil.copyRange(value, offset, length)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Encodes with the platform default charset. getCertCharset is not consulted.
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
        try { session.getCertEntry().setBytes((_value != null) ? _value.clone() : null); }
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
     * Uses the same code table as getKeyStoreType, applied to the certificate entry's code.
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
     * Mirrors setKeyStoreType. For example, "XMLFILE" in any letter case sets code 16, and null or
     * an unknown name throws with the code unchanged.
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
    
    /**
     * Returns the entry's created value, as getKeyVersion does for keys.
     */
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
    
    
    /**
     * Token fields are read from whatever session.getTokenEntry() returns. This class has no add
     * method for tokens, unlike keys and certificates, so a token entry can only be edited in
     * place.
     */
    public String getTokenName() {
        return session.getTokenEntry().getName();
    }
    
    public byte[] getTokenData() {
        return session.getTokenEntry().getData();
    }
    
    public void setTokenData(byte[] value) {
        try { session.getTokenEntry().setData(value != null ? value.clone() : null); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void setTokenDataRange(byte[] value, int offset, int length) {
        try { session.getTokenEntry().setData(ByteUtil.copyRange(value, offset, length)); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Encodes with the platform default charset through String.getBytes().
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
        try { session.getTokenEntry().setBytes((_value != null) ? _value.clone() : null); }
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
     * Uses the same code table as the key and certificate store types.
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
     * Case-insensitive, so "ppkfile" sets code 14. Null and unknown names are rejected without
     * changing the code.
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
    
    /**
     * Returns the entry's created value.
     */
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
    
    public int getRowStart() {
        return session.getRowStart();
    }
    
    public void setRowStart(int value) {
        try { session.setRowStart(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public int getTimeout() {
        return session.getTimeout();
    }
    
    /**
     * Passes false as the second argument, the same value the constructor uses for the initial
     * timeout.
     */
    public void setTimeout(int value) {
        try { session.setTimeout(value, false); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Variable getters take no index. The only variable position this class passes to the session
     * is the one given to setVariableIndex.
     */
    public String getVariableCaption() {
        return session.getVariableCaption();
    }
    
    public int getVariableCount() {
        return session.getVariableCount();
    }
    
    public String getVariableDataType() {
        return session.getVariableDataType();
    }
    
    public int getVariableIndex() {
        return session.getVariableIndex();
    }
    
    /**
     * Range checking, if any, is done by the session. A rejection arrives wrapped.
     */
    public void setVariableIndex(int value) {
        try { session.setVariableIndex(value); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Later values shift down one index after a removal.
     */
    public void removeVariableValue(int number) {
        session.getVariableValues().removeElementAt(number);
    }
    
    /**
     * Empties the value list in place, so getVariableValueCount then returns 0.
     */
    public void clearVariableValues() {
        session.getVariableValues().clear();
    }
    
    /**
     * Appends a ParamDef built by its no-argument constructor at index getVariableValueCount()
     * minus one. Fill it through the indexed setters.
     */
    public void addVariableValue() {
        session.getVariableValues().add(new ParamDef());
    }
    
    /**
     * The arguments are forwarded in the order low, high, option, sign, which matches this
     * ParamDef constructor call.
     */
    public void addVariableValue(String low, String high, int option, int sign) {
        session.getVariableValues().add(new ParamDef(low, high, option, sign));
    }
    
    /**
     * Upper bound for the indexed value accessors, which accept 0 up to this count minus one.
     */
    public int getVariableValueCount() {
        return session.getVariableValues().size();
    }
    
    /**
     * The value list must hold only ParamDef elements for this cast to succeed. Both addVariableValue
     * overloads add ParamDef objects.
     */
    public String getVariableValueLow(int number) {
        return ((ParamDef)session.getVariableValues().elementAt(number)).getLow();
    }
    
    /**
     * Only ConfigException from setLow is wrapped. An out-of-range number or a wrong element type
     * propagates as is.
     */
    public void setVariableValueLow(int number, String value) {
        try { ((ParamDef)session.getVariableValues().elementAt(number)).setLow(value); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getVariableValueHigh(int number) {
        return ((ParamDef)session.getVariableValues().elementAt(number)).getHigh();
    }
    
    public void setVariableValueHigh(int number, String value) {
        try { ((ParamDef)session.getVariableValues().elementAt(number)).setHigh(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Returns the raw option code of one list entry. The name mapping in getVariableRangeOption
     * applies only to the variable range, not to list entries.
     */
    public int getVariableValueOptionCode(int number) {
        return ((ParamDef)session.getVariableValues().elementAt(number)).getOption();
    }
    
    public void setVariableValueOptionCode(int number, int value) {
        try { ((ParamDef)session.getVariableValues().elementAt(number)).setOption(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Raw sign code of one list entry, with no name mapping for list entries in this class.
     */
    public int getVariableValueSignCode(int number) {
        return ((ParamDef)session.getVariableValues().elementAt(number)).getSign();
    }
    
    public void setVariableValueSignCode(int number, int value) {
        try { ((ParamDef)session.getVariableValues().elementAt(number)).setSign(value); }
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    
    public String getVariableName() {
        return session.getVariableName();
    }
    
    public String getVariableReferenceDimension() {
        return session.getVariableReferenceDimension();
    }
    
    public boolean isVariableEntryRequired() {
        return session.isVariableEntryRequired();
    }
    
    /**
     * Raw code. getVariableSelectionType maps it to a name.
     */
    public int getVariableSelectionTypeCode() {
        return session.getVariableSelectionType();
    }
    
    /**
     * Selection type codes 0 to 3 are valid. The case order is not significant.
     */
    public String getVariableSelectionType() {
        try {
            // For example, code 1 yields "INTERVAL". Codes outside 0 to 3 are wrapped and
            // rethrown.
            int code = getVariableSelectionTypeCode();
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
    
    /**
     * Replaces the range with a ParamDef from the no-argument constructor, so its starting field
     * values are whatever ParamDef sets.
     */
    public void resetVariableRange() {
        try { session.setVariableRange(new ParamDef()); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Forwarded in the order low, high, option, sign. The session may reject the range with a
     * ConfigException, which is rethrown unchecked.
     */
    public void setVariableRange(String low, String high, int option, int sign) {
        try { session.setVariableRange(new ParamDef(low, high, option, sign)); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    
    /**
     * Range accessors act on the object session.getVariableRange() returns at call time.
     */
    public String getVariableRangeLow() {
        return session.getVariableRange().getLow();
    }
    
    public void setVariableRangeLow(String value) {
        try { session.getVariableRange().setLow(value); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public String getVariableRangeHigh() {
        return session.getVariableRange().getHigh();
    }
    
    public void setVariableRangeHigh(String value) {
        try { session.getVariableRange().setHigh(value); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Raw code. getVariableRangeOption maps it to a name.
     */
    public int getVariableRangeOptionCode() {
        return session.getVariableRange().getOption();
    }
    
    /**
     * Option codes 0 to 9. Code 1 is NOT_EQUALS and code 2 is GREATE_THAN, spelled exactly as
     * setVariableRangeOption accepts it, so names round-trip.
     */
    public String getVariableRangeOption() {
        try {
            // For example, code 6 yields "BETWEEN", while code 10 falls outside the table and
            // becomes a wrapped error.
            int code = getVariableRangeOptionCode();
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
    
    /**
     * No range check here. A code outside 0 to 9 that the range object accepts would make
     * getVariableRangeOption throw.
     */
    public void setVariableRangeOptionCode(int value) {
        try { session.getVariableRange().setOption(value); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Case-insensitive inverse of getVariableRangeOption. A null or unrecognised name throws and
     * leaves the option code unchanged.
     */
    public void setVariableRangeOption(String str) {
        try {
            if (str == null) {
                throw new ConfigException("The Enum string value can't be null.");
                }
            // For example, "not_between" matches NOT_BETWEEN and stores 7. Each test compares the
            // whole string, so the order of the branches does not matter.
            if (str.equalsIgnoreCase("EQUALS")) {
                setVariableRangeOptionCode(0);
                }
                    else if (str.equalsIgnoreCase("GREATE_THAN")) {
                        setVariableRangeOptionCode(2);
                        }
                            else if (str.equalsIgnoreCase("LESS_THAN")) {
                                setVariableRangeOptionCode(3);
                                }
                                    else if (str.equalsIgnoreCase("NOT_EQUALS")) {
                                        setVariableRangeOptionCode(1);
                                        }
                                            else if (str.equalsIgnoreCase("GREATER_THAN_OR_EQUAL_TO")) {
                                                setVariableRangeOptionCode(4);
                                                }
                                                    else if (str.equalsIgnoreCase("LESS_THAN_OR_EQUAL_TO")) {
                                                        setVariableRangeOptionCode(5);
                                                        }
                                                            else if (str.equalsIgnoreCase("BETWEEN")) {
                                                                setVariableRangeOptionCode(6);
                                                                }
                                                                    else if (str.equalsIgnoreCase("NOT_BETWEEN")) {
                                                                        setVariableRangeOptionCode(7);
                                                                        }
                                                                            else if (str.equalsIgnoreCase("MATCHES_PATTERN")) {
                                                                                setVariableRangeOptionCode(8);
                                                                                }
                                                                                    else if (str.equalsIgnoreCase("NOT_MATCHES_PATTERN")) {
                                                                                        setVariableRangeOptionCode(9);
                                                                                        }
                                                                                            else {
                                                                                                throw new ConfigException("The Enum string value '" + str + "' is invalid.");
                                                                                                }
                }
                    catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public int getVariableRangeSignCode() {
        return session.getVariableRange().getSign();
    }
    
    /**
     * Only 0 (INCLUDE) and 1 (EXCLUDE) have names. Any other code is wrapped and rethrown.
     */
    public String getVariableRangeSign() {
        try {
            int code = getVariableRangeSignCode();
            switch(code) {
                case 0: return "INCLUDE";
                case 1: return "EXCLUDE";
                default: throw new ConfigException("The Enum value '" + code + "' is invalid.");
                }
            }
                catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    /**
     * No range check here, as with the option setter.
     */
    public void setVariableRangeSignCode(int value) {
        try { session.getVariableRange().setSign(value); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Case-insensitive. A null or unrecognised name throws without calling setVariableRangeSignCode.
     */
    public void setVariableRangeSign(String str) {
        try {
            if (str == null) {
                throw new ConfigException("The Enum string value can't be null.");
                }
            // "Exclude" in any letter case stores 1, and "include" stores 0.
            if (str.equalsIgnoreCase("INCLUDE")) {
                setVariableRangeSignCode(0);
                }
                    else if (str.equalsIgnoreCase("EXCLUDE")) {
                        setVariableRangeSignCode(1);
                        }
                            else {
                                throw new ConfigException("The Enum string value '" + str + "' is invalid.");
                                }
                }
                    catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    public int getVariableTypeCode() {
        return session.getVariableType();
    }
    
    /**
     * Variable type codes 0 to 2. Any other value is reported as a runtime error.
     */
    public String getVariableType() {
        try {
            // For example, code 2 yields "HIERARCHY" and code 0 yields "MEMBER".
            int code = getVariableTypeCode();
            switch(code) {
                case 2: return "HIERARCHY";
                case 0: return "MEMBER";
                case 1: return "NUMERIC";
                default: throw new ConfigException("The Enum value '" + code + "' is invalid.");
                }
            }
                catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    
    /**
     * The command text goes to the session unchanged, and any failure comes back as
     * ConnectorRuntimeException.
     */
    public void sendCommand(String command) {
        try { session.sendCommand(command); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Delegates to session.reset. The listener field is not touched here, so events keep flowing
     * to it.
     */
    public void reset() {
        try { session.reset(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    /**
     * Returns the session's answer for the given name. A ConfigException is wrapped, so this class
     * uses no null or error string to signal failure.
     */
    public String config(String name_) {
        try { return session.config(name_); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }

    /**
     * Delegates to the session with the same wrapping as every other operation.
     */
    public void fetchCells() {
        try { session.fetchCells(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); } 
    }
    
    /**
     * Each lifecycle call below delegates one session method with the usual wrapping. This class
     * imposes no order between them and keeps no connection state of its own.
     */
    public void disconnect() {
        try { session.disconnect(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void reconnect() {
        try { session.reconnect(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    
    public void runQuery() {
        try { session.runQuery(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void rollback() {
        try { session.rollback(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    public void loadCubeMetadata() {
        try { session.loadCubeMetadata(); } 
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
     * The only null-guarded delegate: with a null session it does nothing instead of throwing.
     */
    public void release() {
        try { if (session != null) session.release(); } 
            catch(ConfigException ex) { throw new ConnectorRuntimeException(ex); }
    }
    
    
    /**
     * Called by the session. It is forwarded only when a listener is set.
     */
    public void notifyReady() {
        if (listener != null) {
            listener.notifyReady();
            }
    }
    
    /**
     * The type code and message are passed through unchanged, with no name mapping applied.
     */
    public void notifyMessage(int type, String message) {
        if (listener != null) {
            listener.notifyMessage(type, message);
            }
    }
    
    /**
     * The arrays are handed to the listener as received, with no copy, unlike the setters above,
     * which clone their byte arguments.
     */
    public void notifyData(byte[] bytes, String charset, String server, String service, boolean[] nulls) {
        if (listener != null) {
            listener.notifyData(bytes, charset, server, service, nulls);
            }
    }
    
    /**
     * Forwarded only when a listener is set; otherwise the error text is dropped and nothing is
     * thrown.
     */
    public void notifyError(String message) {
        if (listener != null) {
            listener.notifyError(message);
            }
    }
    
}
