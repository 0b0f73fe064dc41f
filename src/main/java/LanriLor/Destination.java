/*
 * Keeps connection attributes in two parallel 22-slot arrays, one of strings and one of ints, plus
 * one boolean flag. Callers write a slot by position with set or setNumber. They read it by
 * position with get, or through the fixed-slot getters below. Those getters fall into six groups
 * that read the same slots under different names, so the value does not depend on which name a
 * caller uses. reset, which the constructor calls, sets every text slot to the empty string, every
 * number to zero and the flag to false.
 */
package LanriLor;

/**
 * The attributes of an SAP connection, filled at logon. Twenty-two attributes are kept by position:
 * 0 client, 1 system ID, 2 user, 3 partner codepage, 4 destination, 5 URL, 6 partner host,
 * 7 program name, 8 partner type (0 unknown, 1 R/2, 2 R/3, 3 external, 4 registered external,
 * 5 shared memory), 9 system number, 10 port, 11 own host, 12 system description, 13 own type
 * (codes as 8), 14 partner release, 15 password state (0 unknown, 1 OK, 2 expired, 3 cannot be
 * changed), 16 language, 17 role (1 client, 2 server), 18 own codepage, 19 timeout in seconds,
 * 20 secure (SNC) connection, 21 conversation ID. The component facades read them under their
 * own names (below).
 */
public class Destination
{
    /**
     * These positions index both arrays. No constant names position 20, and the secure state has
     * its own field, not a slot in either array.
     */
    public static final int CLIENT = 0, SYSTEM_ID = 1, USER = 2, PARTNER_CODEPAGE = 3, DESTINATION = 4,
        URL = 5, PARTNER_HOST = 6, PROGRAM = 7, PARTNER_TYPE = 8, SYSTEM_NUMBER = 9, PORT = 10, HOST = 11,
        DESCRIPTION = 12, OWN_TYPE = 13, PARTNER_RELEASE = 14, PASSWORD_STATE = 15, LANGUAGE = 16,
        ROLE = 17, CODEPAGE = 18, TIMEOUT = 19, CONVERSATION_ID = 21;

    /**
     * Text and number slots are separate. setNumber(PORT, 3300) leaves text[10] as it was, and
     * get(PORT) still returns that text, so a caller must know which array an attribute is kept
     * in.
     */
    private final String[] text = new String[22];
    private final int[] num = new int[22];
    private boolean secure;

    public Destination()
    {
        reset();
    }

    public void reset()
    {
        // Filling with the empty string rather than leaving null means a text getter never returns
        // null, because set also stores null as the empty string.
        java.util.Arrays.fill(text, "");
        java.util.Arrays.fill(num, 0);
        secure = false;
    }

    /**
     * get reads only the text array; a position outside 0 to 21 throws
     * ArrayIndexOutOfBoundsException. No getter in this class reads text slots 8, 10, 13, 15, 17,
     * 19 or 20, or any number slot other than 8, 10, 13, 15, 17 and 19.
     */
    public String get(int attribute) { return text[attribute]; }
    /**
     * For example, set(USER, null) followed by getUser() gives the empty string.
     */
    public void set(int attribute, String value) { text[attribute] = value == null ? "" : value; }
    public void setNumber(int attribute, int value) { num[attribute] = value; }
    /**
     * Only this method and reset change the flag. set(20, ...) writes text slot 20 and does not
     * touch it.
     */
    public void setSecure(boolean value) { secure = value; }

    // the facades' names for the attributes
    public String getSchema() { return text[0]; }
    public String getCatalog() { return text[1]; }
    public String getUser() { return text[2]; }
    public String getPassword() { return text[3]; }
    public String getDataSource() { return text[4]; }
    public String getUrl() { return text[5]; }
    public String getServer() { return text[6]; }
    public String getDriverName() { return text[7]; }
    /**
     * The int getters read the number array at the same positions the constants name: slot 8 here,
     * then 10, 13, 15, 17 and 19 further on.
     */
    public int getServerTypeCode() { return num[8]; }
    public String getDatabase() { return text[9]; }
    public int getPortNumber() { return num[10]; }
    public String getHost() { return text[11]; }
    public String getDescription() { return text[12]; }
    public int getSecurityCode() { return num[13]; }
    public String getVersion() { return text[14]; }
    public int getStateCode() { return num[15]; }
    public String getLocale() { return text[16]; }
    public int getRoleCode() { return num[17]; }
    public String getProfile() { return text[18]; }
    public int getTimeoutSeconds() { return num[19]; }
    /**
     * isSecure, isActive, isEnabled, isFlagSet, getServerInfoFlag and isAuthEnabled all return
     * this one flag.
     */
    public boolean isSecure() { return secure; }
    public String getToken() { return text[21]; }
    /**
     * The second group starts here. getName reads text[0] as getSchema does, so after set(CLIENT,
     * "100") both return "100".
     */
    public String getName() { return text[0]; }
    public String getAddress() { return text[1]; }
    public String getPath() { return text[2]; }
    public String getDomain() { return text[5]; }
    public String getRealm() { return text[6]; }
    public int getProtocolCode() { return num[8]; }
    public String getProtocol() { return text[9]; }
    public int getModeCode() { return num[10]; }
    public String getAltName() { return text[11]; }
    public int getPortCode() { return num[13]; }
    public String getTag() { return text[14]; }
    public String getLabel() { return text[16]; }
    public int getKindCode() { return num[17]; }
    public String getOwner() { return text[18]; }
    public int getLevel() { return num[19]; }
    public boolean isActive() { return secure; }
    public String getNote() { return text[21]; }
    /**
     * The third group starts at slot 3, not 0. Its getters read text 3 to 7, 9, 11, 12, 14, 16 and
     * 21, and numbers 8, 10, 13, 15 and 17.
     */
    public String getSubject() { return text[3]; }
    public String getIssuer() { return text[4]; }
    public String getSerial() { return text[5]; }
    public String getFingerprint() { return text[6]; }
    public String getAlgorithm() { return text[7]; }
    public int getType() { return num[8]; }
    public String getCertificate() { return text[9]; }
    public int getFlags() { return num[10]; }
    public String getSignature() { return text[11]; }
    public String getExpiry() { return text[12]; }
    public int getRemoteType() { return num[13]; }
    public String getEncoding() { return text[14]; }
    public int getSessionState() { return num[15]; }
    public String getFormat() { return text[16]; }
    public int getSide() { return num[17]; }
    public boolean isEnabled() { return secure; }
    public String getCommonName() { return text[21]; }
    /**
     * The fourth group starts at text slot 2 and reads only slots the earlier groups already
     * cover.
     */
    public String getLanguage() { return text[2]; }
    public String getClient() { return text[3]; }
    public String getSystemNumber() { return text[4]; }
    public String getGroup() { return text[5]; }
    public String getTarget() { return text[6]; }
    public int getServerType() { return num[8]; }
    public int getPort() { return num[10]; }
    public int getRouterType() { return num[13]; }
    public String getAlias() { return text[14]; }
    public int getState() { return num[15]; }
    public String getMessageServer() { return text[16]; }
    public int getServerKind() { return num[17]; }
    public String getRoute() { return text[18]; }
    public int getLimit() { return num[19]; }
    public boolean isFlagSet() { return secure; }
    public String getSecret() { return text[21]; }
    /**
     * The fifth group reads exactly the slots the first group reads, in the same order.
     */
    public String getServerName() { return text[0]; }
    public String getServerInfoA() { return text[1]; }
    public String getServerInfoB() { return text[2]; }
    public String getServerInfoC() { return text[3]; }
    public String getServerInfoD() { return text[4]; }
    public String getServerInfoE() { return text[5]; }
    public String getServerInfoF() { return text[6]; }
    public String getServerInfoG() { return text[7]; }
    public int getServerKindValue() { return num[8]; }
    public String getServerInfoH() { return text[9]; }
    public int getServerInfoNumber() { return num[10]; }
    public String getServerInfoI() { return text[11]; }
    public String getServerInfoJ() { return text[12]; }
    public int getServerTypeValue() { return num[13]; }
    public String getServerInfoK() { return text[14]; }
    public int getStateValue() { return num[15]; }
    public String getServerInfoL() { return text[16]; }
    public int getRoleValue() { return num[17]; }
    public String getServerInfoM() { return text[18]; }
    public int getServerInfoN() { return num[19]; }
    public boolean getServerInfoFlag() { return secure; }
    public String getServerInfoO() { return text[21]; }
    /**
     * The sixth group starts at slot 3, like the third, and adds no slot that the others do not
     * already read.
     */
    public String getServerPath() { return text[3]; }
    public String getLibraryName() { return text[4]; }
    public String getSchemaName() { return text[5]; }
    public String getCharset() { return text[6]; }
    public String getNode() { return text[9]; }
    public int getTraceLevel() { return num[10]; }
    public String getTraceFile() { return text[11]; }
    public String getSecurityProvider() { return text[12]; }
    public int getLogLevel() { return num[13]; }
    public String getClientLocale() { return text[14]; }
    public String getSyncMode() { return text[16]; }
    public int getSync() { return num[17]; }
    public String getAuthMethod() { return text[18]; }
    public int getAuthFlags() { return num[19]; }
    public boolean isAuthEnabled() { return secure; }
    public String getAuthProvider() { return text[21]; }
}
