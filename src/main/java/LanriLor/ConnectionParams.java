/*
 * Defines the names of connection settings, among them host, gateway, SNC, system and credential
 * keys, as string constants; GetTableOperation, for one, looks up RFC_URL through con.getInput.
 * The private constructor allows no instances.
 */
package LanriLor;

public class ConnectionParams
{
	/**
	 * Values are used verbatim as lookup keys, so renaming one changes the key callers must
	 * supply.
	 */
	public static final String CLIENT = "Client";
	public static final String CONNECTION_TYPE = "ConnectionType";
	public static final String ENDIAN_TYPE = "EndianType";
	public static final String DESTINATION = "Destination";
	public static final String GATEWAY_HOST = "GatewayHost";
	public static final String GATEWAY_SERVICE = "GatewayService";
	public static final String GROUP = "Group";
	public static final String HOST = "Host";
	public static final String LANGUAGE = "Language";
	public static final String MESSAGE_SERVER = "MessageServer";
	public static final String PASSWORD = "Password";
	public static final String RECORD_TO_FILE = "RecordToFile";
	public static final String RFC_URL = "RFCUrl";
	public static final String SNC_LIB_PATH = "SNCLibPath";
	public static final String SNC_NAME = "SNCName";
	public static final String SNC_MODE = "SNCMode";
	public static final String SNC_QOP = "SNCQOP";
	public static final String SNC_PARTNER_NAME = "SNCPartnerName";
	public static final String SYSTEM_ID = "SystemId";
	public static final String SYSTEM_NUMBER = "SystemNumber";
	public static final String USER = "User";
	public static final String USE_UNICODE_RFC = "UseUnicodeRFC";

	// this should not be instantiated
	private ConnectionParams()
	{
	}
}
