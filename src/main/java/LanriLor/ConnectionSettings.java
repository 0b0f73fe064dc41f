package LanriLor;

/**
 * The SAP logon settings of a component. Eleven settings are kept by position: 0 destination name,
 * 1 connection type (0 NetWeaver, 1 Classic, 2 Classic Unicode, 3 SOAP, 4 Java Connector), 2 host,
 * 3 user, 4 password, 5 system number, 6 client, 7 language, 8 RFC URL (the SOAP interface),
 * 9 trace level, 10 gateway service; the component facades read and write them under their own
 * names (below). The message server, SNC and gateway host settings come through the config hook.
 */
public class ConnectionSettings
{
    public static final int DESTINATION = 0, HOST = 2, USER = 3, PASSWORD = 4, SYSTEM_NUMBER = 5,
        CLIENT = 6, LANGUAGE = 7, RFC_URL = 8, GATEWAY_SERVICE = 10;

    private final String[] text = new String[11];
    private final int[] num = new int[11];
    private String messageServer, systemId, group, gatewayHost, sncName, sncPartnerName, sncLibPath;
    private int sncQop;
    private boolean sncMode;

    public ConnectionSettings()
    {
        reset();
    }

    /** Settings for the RFC URL, host, user and password. */
    public ConnectionSettings(String rfcUrl, String host, String user, String password)
    {
        this();
        text[RFC_URL] = rfcUrl;
        text[HOST] = host;
        text[USER] = user;
        text[PASSWORD] = password;
    }

    /** Back to the defaults: empty texts, the Classic connection type. */
    public void reset()
    {
        java.util.Arrays.fill(text, "");
        java.util.Arrays.fill(num, 0);
        num[1] = 1;
        messageServer = systemId = group = gatewayHost = sncName = sncPartnerName = sncLibPath = "";
        sncQop = 0;
        sncMode = false;
    }

    public String get(int setting) { return text[setting]; }
    public void set(int setting, String value) { text[setting] = value == null ? "" : value; }
    public int getConnectionType() { return num[1]; }
    public void setConnectionType(int v) { num[1] = v; }
    public int getTraceLevel() { return num[9]; }
    public void setTraceLevel(int v) { num[9] = v; }
    public String getMessageServer() { return messageServer; }
    public void setMessageServer(String v) { messageServer = v; }
    public String getSystemId() { return systemId; }
    public void setSystemId(String v) { systemId = v; }
    public String getGroup() { return group; }
    public void setGroup(String v) { group = v; }
    public String getGatewayHost() { return gatewayHost; }
    public void setGatewayHost(String v) { gatewayHost = v; }
    public String getSncName() { return sncName; }
    public void setSncName(String v) { sncName = v; }
    public int getSncQop() { return sncQop; }
    public void setSncQop(int v) { sncQop = v; }
    public boolean getSncMode() { return sncMode; }
    public void setSncMode(boolean v) { sncMode = v; }
    public String getSncPartnerName() { return sncPartnerName; }
    public void setSncPartnerName(String v) { sncPartnerName = v; }
    public String getSncLibPath() { return sncLibPath; }
    public void setSncLibPath(String v) { sncLibPath = v; }

    // the facades' names for the positional settings
    public String getName() { return text[0]; }
    public void setName(String v) { text[0] = v; }
    public int getNetworkTypeCode() { return num[1]; }
    public void setNetworkTypeCode(int v) { num[1] = v; }
    public String getProxyHost() { return text[2]; }
    public void setProxyHost(String v) { text[2] = v; }
    public String getProxyUser() { return text[3]; }
    public void setProxyUser(String v) { text[3] = v; }
    public String getProxyPassword() { return text[4]; }
    public void setProxyPassword(String v) { text[4] = v; }
    public String getProxyPort() { return text[5]; }
    public void setProxyPort(String v) { text[5] = v; }
    public String getLogFile() { return text[6]; }
    public void setLogFile(String v) { text[6] = v; }
    public String getLogLevelName() { return text[7]; }
    public void setLogLevelName(String v) { text[7] = v; }
    public String getLogPath() { return text[8]; }
    public void setLogPath(String v) { text[8] = v; }
    public int getLogLevel() { return num[9]; }
    public void setLogLevel(int v) { num[9] = v; }
    public String getLogName() { return text[10]; }
    public void setLogName(String v) { text[10] = v; }
    public int getModeCode() { return num[1]; }
    public void setModeCode(int v) { num[1] = v; }
    public String getHost() { return text[2]; }
    public void setHost(String v) { text[2] = v; }
    public String getPath() { return text[10]; }
    public void setPath(String v) { text[10] = v; }
    public String getTarget() { return text[0]; }
    public void setTarget(String v) { text[0] = v; }
    public int getConnectorType() { return num[1]; }
    public void setConnectorType(int v) { num[1] = v; }
    public String getAddress() { return text[2]; }
    public void setAddress(String v) { text[2] = v; }
    public String getLocation() { return text[3]; }
    public void setLocation(String v) { text[3] = v; }
    public String getAlias() { return text[4]; }
    public void setAlias(String v) { text[4] = v; }
    public String getLabel() { return text[5]; }
    public void setLabel(String v) { text[5] = v; }
    public String getOwner() { return text[6]; }
    public void setOwner(String v) { text[6] = v; }
    public String getScope() { return text[7]; }
    public void setScope(String v) { text[7] = v; }
    public int getType() { return num[1]; }
    public void setType(int v) { num[1] = v; }
    public String getService() { return text[2]; }
    public void setService(String v) { text[2] = v; }
    public String getGateway() { return text[3]; }
    public void setGateway(String v) { text[3] = v; }
    public String getInstance() { return text[4]; }
    public void setInstance(String v) { text[4] = v; }
    public String getProgram() { return text[5]; }
    public void setProgram(String v) { text[5] = v; }
    public String getAuthMethod() { return text[7]; }
    public void setAuthMethod(String v) { text[7] = v; }
    public int getRetries() { return num[9]; }
    public void setRetries(int v) { num[9] = v; }
    public String getLocale() { return text[10]; }
    public void setLocale(String v) { text[10] = v; }
    public String getClientName() { return text[0]; }
    public void setClientName(String v) { text[0] = v; }
    public int getClientMode() { return num[1]; }
    public void setClientModeValue(int v) { num[1] = v; }
    public String getOptionsFile() { return text[0]; }
    public void setOptionsFile(String v) { text[0] = v; }
    public int getNetworkLayerTypeCode() { return num[1]; }
    public void setNetworkLayerTypeCode(int v) { num[1] = v; }
    public String getSSLProtocol() { return text[6]; }
    public void setSSLProtocol(String v) { text[6] = v; }
    public String getSSLCipherSpec() { return text[7]; }
    public void setSSLCipherSpec(String v) { text[7] = v; }
    public String getSSLKeyStore() { return text[8]; }
    public void setSSLKeyStore(String v) { text[8] = v; }
    public int getKeyStoreTypeCode() { return num[9]; }
    public void setKeyStoreType(int v) { num[9] = v; }
    public String getSSLTrustStore() { return text[10]; }
    public void setSSLTrustStore(String v) { text[10] = v; }
}
