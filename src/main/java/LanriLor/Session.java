package LanriLor;

import java.util.Vector;

/**
 * The core of the OLAP component (ConnectionConfig): the cube reader under the names the component
 * uses. PoolName is the cube name, Host the MDX text sent instead of the generated one, PoolSize
 * the row block size, TimeoutMs the row limit, SessionTimeout the first row, MaxRetries the
 * timeout, Pooling whether it is connected. The current dimension: TraceLevel its index (Port the
 * count), Database, User, Charset, TraceFile and Certificate its texts, RetryCount its type,
 * Secure selected, Entries its hierarchies, Aliases its properties. The current measure:
 * BufferSize its index (Retries the count), KeyPath, Locale, Encoding, ProxyHost and LogFile its
 * texts, Flags its type, Verbose selected. The result: Results the columns of row Counter
 * (CounterMax rows). The current variable: RemotePort its index (LocalPort the count),
 * LocalAddress, RemoteName, FilterName and FilterValue its texts, FilterEnabled, FilterOpCode
 * its selection type, ScopeCode its type, Sort its range (addFilter sets it), Rules its value
 * list. Server is the connection attributes, Config the logon settings (addServer sets them).
 * begin loads the cube's metadata, commit runs the query, flush fetches its cells; findByName is
 * the config hook, setScope sends a command, rollback and end clear the state. The events go to
 * the owner when it is a ReaderListener (the component is, as a ConnectionCallback).
 */
public class Session extends OlapCubeReader
{
    public boolean initializing;
    private boolean enabled;
    private CertificateEntry keyEntry = new CertificateEntry();
    private CertificateEntry certEntry = new CertificateEntry();
    private final CertificateEntry tokenEntry = new CertificateEntry();

    public Session(Object owner, Object caller)
    {
        super(owner, caller);
    }

    public void setEnabled(boolean value) { enabled = value; }
    public int getPoolSize() { return getRowBlockSize(); }
    public void setPoolSize(int value) { setRowBlockSize(value); }
    public boolean isPooling() { return isConnected(); }
    public String getPoolName() { return getCubeName(); }
    public void setPoolName(String value) { setCubeName(value); }
    public String getHost() { return getMdx(); }
    public void setHost(String value) { setMdx(value); }

    public String getDatabase() { return getDimensionName(); }
    public int getPort() { return getDimensionCount(); }
    public String getUser() { return getDimensionUniqueName(); }
    public int getRetryCount() { return getDimensionFlags(); }
    public String getCharset() { return getDimensionCaption(); }
    public Vector getEntries() { return getHierarchies(); }
    public int getTraceLevel() { return getDimensionIndex(); }
    public void setTraceLevel(int value) { setDimensionIndex(value); }
    public String getTraceFile() { return getDimensionAlias(); }
    public Vector getAliases() { return getProperties(); }
    public boolean isSecure() { return isDimensionSelected(); }
    public void setSecure(boolean value) { setDimensionSelected(value); }
    public String getCertificate() { return getDimensionDescription(); }
    public int getTimeoutMs() { return getRowLimit(); }
    public void setTimeoutMs(int value) { setRowLimit(value); }

    public String getKeyPath() { return getMeasureName(); }
    public int getRetries() { return getMeasureCount(); }
    public String getLocale() { return getMeasureUniqueName(); }
    public int getBufferSize() { return getMeasureIndex(); }
    public void setBufferSize(int value) { setMeasureIndex(value); }
    public String getEncoding() { return getMeasureCaption(); }
    public int getFlags() { return getMeasureFlags(); }
    public String getProxyHost() { return getMeasureAlias(); }
    public boolean isVerbose() { return isMeasureSelected(); }
    public void setVerbose(boolean value) { setMeasureSelected(value); }
    public String getLogFile() { return getMeasureDescription(); }

    public Vector getResults() { return getPageValues(); }
    /** The cells are kept as UTF-8. */
    public String getResultCharset() { return "UTF-8"; }
    public int getCounter() { return getPageIndex(); }
    public void setCounter(int value) { setPageIndex(value); }
    public int getCounterMax() { return getCellCount(); }

    public Destination getServer() { return getDestination(); }
    public ConnectionConfig2 getConfig() { return getConnection(); }
    public void addServer(ConnectionConfig2 config) { setConnection(config); }
    public CertificateEntry getKeyEntry() { return keyEntry; }
    public void addKeyEntry(CertificateEntry entry) { keyEntry = entry; }
    public CertificateEntry getCertEntry() { return certEntry; }
    public void addCertEntry(CertificateEntry entry) { certEntry = entry; }
    public CertificateEntry getTokenEntry() { return tokenEntry; }
    public int getSessionTimeout() { return getRowStart(); }
    public void setSessionTimeout(int value) { setRowStart(value); }
    public int getMaxRetries() { return getTimeout(); }
    public void setMaxRetries(int value) { setTimeout(value, false); }

    public String getLocalAddress() { return getVariableName(); }
    public int getLocalPort() { return getVariableCount(); }
    public String getRemoteName() { return getVariableUniqueName(); }
    public int getRemotePort() { return getVariableIndex(); }
    public void setRemotePort(int value) { setVariableIndex(value); }
    public Vector getRules() { return getVariableEntries(); }
    public String getFilterName() { return getVariableDimension(); }
    public String getFilterValue() { return getVariableDefault(); }
    public boolean isFilterEnabled() { return isVariableOptional(); }
    public int getFilterOpCode() { return getVariableSelectionType(); }
    public void addFilter(ParamDef range) { setVariableRange(range); }
    public ParamDef getSort() { return getVariableRange(); }
    public int getScopeCode() { return getVariableKind(); }
    public void setScope(String command) { sendCommand(command); }

    public String findByName(String setting) { return config(setting); }
    public void begin() { loadCubeMetadata(); }
    public void commit() { runQuery(); }
    public void flush() { fetchCells(); }
    public void rollback() { clearState(); }
    public void end() { clearState(); }

    public void reconnect()
    {
        disconnect();
        connect();
    }

    public void release()
    {
        disconnect();
        reset();
    }
}
