package LanriLor;

/**
 * Facade over one ConnectionFacadeCore. It turns each checked ConfigException into an unchecked
 * ConnectorRuntimeException, so the interface methods declare no checked exceptions. It also
 * relays session callbacks to an optional listener.
 */
public class ConnectionFacade implements ConnectionFacadeEvents{

    private ConnectionFacadeCore session = null;
	// variable to store delegation listener object
	private ConnectionFacadeListener listener = null;	

	public ConnectionFacade() {
		// The no-argument form leaves the listener null. Every notify method checks for null, so
		// callbacks are simply dropped until setListener is called.
		this(null);
	}

	public ConnectionFacade(ConnectionFacadeListener listener) {

		try{
			// The listener is stored before the session is built, so a callback fired while the
			// session is set up already finds it.
			this.listener = listener;			
			// This facade is passed in both constructor slots, so the session reports back through
			// the notify methods here.
			this.session = new ConnectionFacadeCore(this,this);
			// The initializing flag stays raised while the defaults below are written, which lets
			// the session tell these defaults apart from later changes made by a caller.
			session.initializing = true;
			session.setActive(false);
			session.setRowsToSkip(0);
			session.setWhereCondition("");
			session.setFieldNames("");
			session.setMaxRows(0);
			session.setTableName("");
			session.setTimeout(60);
		}
		catch(ConfigException e){
		}
		// This runs after the try block, so initializing is cleared even when one of the default
		// setters threw and the rest were skipped.
		session.initializing = false;
	}
	/**
	 * The listener can be replaced or cleared with null at any time. Only callbacks that arrive
	 * after this call see the new value.
	 */
	public void setListener(ConnectionFacadeListener listener) {
		this.listener = listener;
	}

	public boolean isConnected() {
				return session.isConnected();

	}

	public int getRowsToSkip() {
				return session.getRowsToSkip();

	}

	/**
	 * Every setter follows the same pattern: a ConfigException from the session is rethrown as
	 * ConnectorRuntimeException wrapping it, and the value is not changed here.
	 */
	public void setRowsToSkip(int traceLevel) {
		try{
				session.setRowsToSkip(traceLevel);

		}
		catch(ConfigException e){
			throw new ConnectorRuntimeException(e);
		}
	}

	public String getWhereCondition() {
				return session.getWhereCondition();

	}

	public void setWhereCondition(String user) {
		try{
				session.setWhereCondition(user);

		}
		catch(ConfigException e){
			throw new ConnectorRuntimeException(e);
		}
	}

	public String getFieldNames() {
				return session.getFieldNames();

	}

	public void setFieldNames(String password) {
		try{
				session.setFieldNames(password);

		}
		catch(ConfigException e){
			throw new ConnectorRuntimeException(e);
		}
	}

	/**
	 * Column accessors take a zero-based index into the session's column list. An index outside 0
	 * to count minus one fails in elementAt and is not wrapped in ConnectorRuntimeException.
	 */
	public int getColumnCount() {
				return session.getColumns().size();

	}

	public int getColumnPrecision(int column) {
				return ((ColumnEntry)session.getColumns().elementAt(column)).getPrecision();

	}

	public int getColumnScale(int column) {
				return ((ColumnEntry)session.getColumns().elementAt(column)).getScale();

	}

	public String getColumnName(int column) {
				return ((ColumnEntry)session.getColumns().elementAt(column)).getName();

	}

	public int getColumnType(int column) {
				return ((ColumnEntry)session.getColumns().elementAt(column)).getType();

	}

	public void setColumnType(int column,int type) {
				try{
					((ColumnEntry)session.getColumns().elementAt(column)).setType(type);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Returns the stored array itself. This class makes no copy on the way out.
	 */
	public byte[] getColumnBytes(int column) {
				return ((ColumnEntry)session.getColumns().elementAt(column)).getBytes();

	}

	/**
	 * Decodes the column bytes with the session charset when one is configured, or with the
	 * platform default otherwise. An unknown charset name is reported as
	 * ConnectorRuntimeException, with the charset name in the message.
	 */
	public String getColumnString(int column) {
				String charset = session.getCharset();
				try {
					byte[] bytes = ((ColumnEntry)session.getColumns().elementAt(column)).getBytes();
					return (!charset.isEmpty()) ? new String(bytes, charset) : new String(bytes);
				}
				catch(ConfigException e) {
					throw new ConnectorRuntimeException(e);
				}
				catch(java.io.UnsupportedEncodingException ex) {
					throw new ConnectorRuntimeException(
					new ConfigException("Cannot get ResultColumns_Value as String using charset '" + charset + "'. " + ex.getMessage()));
				}
	}

	/**
	 * The array is cloned, so changing the caller's array afterwards does not change the stored
	 * value. A null array is passed through as null.
	 */
	public void setColumnBytes(int column, byte[] value) {
				try{
					((ColumnEntry)session.getColumns().elementAt(column)).setValue((value!=null)?(byte[])value.clone():null);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Stores a copy of just len bytes starting at offset. For example, offset 2 and len 3 on a
	 * 10-byte buffer store bytes 2, 3 and 4.
	 */
	public void setColumnBytes(int column, byte[] buffer, int offset, int len) {
				try{
					((ColumnEntry)session.getColumns().elementAt(column)).setValue(ByteUtil.copyRange(buffer, offset, len));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * The string is encoded with the platform default charset, not the session charset, so a value
	 * read back with getColumnString can differ when the two charsets differ. A null value throws
	 * NullPointerException before the session is reached.
	 */
	public void setColumnString(int column, String value) {
				try{
					((ColumnEntry)session.getColumns().elementAt(column)).setValue(value.getBytes());

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public int getRowCount() {
				return session.getRowsRead();

	}

	public byte[] getBuffer() {
				return session.getBuffer();

	}

	public int getRowIndex() {
				return session.getRowIndex();

	}

	public void setRowIndex(int flags) {
				try{
					session.setRowIndex(flags);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public int getMaxRows() {
				return session.getMaxRows();

	}

	public void setMaxRows(int mode) {
				try{
					session.setMaxRows(mode);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getClient() {
				return session.getSessionInfo().get(Destination.CLIENT);

	}

	public String getSystemId() {
				return session.getSessionInfo().get(Destination.SYSTEM_ID);

	}

	public String getUser() {
				return session.getSessionInfo().getLanguage();

	}

	public String getPartnerCodepage() {
				return session.getSessionInfo().getClient();

	}

	public String getDestination() {
				return session.getSessionInfo().getSystemNumber();

	}

	public String getUrl() {
				return session.getSessionInfo().getGroup();

	}

	public String getPartnerHost() {
				return session.getSessionInfo().getTarget();

	}

	public String getSessionName() {
				return session.getSessionInfo().get(Destination.PROGRAM);

	}

	public int getServerType() {
				return session.getSessionInfo().getServerType();

	}

	/**
	 * Maps the numeric server type to its name. Values 0 to 5 are known. Any other value is
	 * reported as an invalid enum value, wrapped in ConnectorRuntimeException.
	 */
	public String getServerTypeName() {
				try{
					int type = getServerType();
					switch(type){
						case 0:{
							return "UNKNOWN";
						}
						case 1:{
							return "R2SERVER";
						}
						case 2:{
							return "R3SERVER";
						}
						case 3:{
							return "EXTERNAL";
						}
						case 4:{
							return "REGISTERED_EXTERNAL";
						}
						case 5:{
							return "SHM";
						}
						default:
							throw new ConfigException("The Enum value '" + type + "' is invalid.");
					}

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getSystemNumber() {
				return session.getSessionInfo().get(Destination.SYSTEM_NUMBER);

	}

	public int getSessionPort() {
				return session.getSessionInfo().getPort();

	}

	public String getOwnHost() {
				return session.getSessionInfo().get(Destination.HOST);

	}

	public String getSessionDescription() {
				return session.getSessionInfo().getDescription();

	}

	public int getRouterType() {
				return session.getSessionInfo().getRouterType();

	}

	/**
	 * Maps the numeric router type to its name. Values outside 0 to 5 are rejected as invalid.
	 */
	public String getRouterTypeName() {
				try{
					int type = getRouterType();
					switch(type){
						case 0:{
							return "UNKNOWN";
						}
						case 1:{
							return "R2SERVER";
						}
						case 2:{
							return "R3SERVER";
						}
						case 3:{
							return "EXTERNAL";
						}
						case 4:{
							return "REGESTERED_EXTERNAL";
						}
						case 5:{
							return "SHM";
						}
						default:
							throw new ConfigException("The Enum value '" + type + "' is invalid.");
					}

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getPartnerRelease() {
				return session.getSessionInfo().getAlias();

	}

	public int getSessionState() {
				return session.getSessionInfo().getState();

	}

	/**
	 * Maps the session state code to its name. Only 0 to 3 are accepted.
	 */
	public String getSessionStateName() {
				try{
					int state = getSessionState();
					switch(state){
						case 0:{
							return "STATE_UNKNOWN";
						}
						case 1:{
							return "STATE_OK";
						}
						case 2:{
							return "STATE_EXPIRED";
						}
						case 3:{
							return "STATE_CANT_BE_CHANGED";
						}
						default:
							throw new ConfigException("The Enum value '" + state + "' is invalid.");
					}

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getLanguage() {
				return session.getSessionInfo().getMessageServer();

	}

	public int getServerKind() {
				return session.getSessionInfo().getServerKind();

	}

	/**
	 * Maps the server kind code to its name. Only 0 to 2 are accepted.
	 */
	public String getServerKindName() {
				try{
					int kind = getServerKind();
					switch(kind){
						case 0:{
							return "UNKNOWN";
						}
						case 1:{
							return "CLIENT";
						}
						case 2:{
							return "SERVER";
						}
						default:
							throw new ConfigException("The Enum value '" + kind + "' is invalid.");
					}

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getOwnCodepage() {
				return session.getSessionInfo().getRoute();

	}

	public int getSessionLimit() {
				return session.getSessionInfo().getLimit();

	}

	public boolean isSessionFlagSet() {
				return session.getSessionInfo().isFlagSet();

	}

	public String getConversationId() {
				return session.getSessionInfo().getSecret();

	}

	/**
	 * Sets a ConnectionSettings built with its no-argument constructor on the session.
	 */
	public void resetCredentials() {
				try{
					session.setConnectionConfig(new ConnectionSettings());

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Builds the connection config from the four given strings, in the order the ConnectionSettings
	 * constructor takes them.
	 */
	public void setCredentials(String rfcUrl, String host, String user, String password) {
				try{
					session.setConnectionConfig(new ConnectionSettings(rfcUrl,host,user,password));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getConnectionDestination() {
				return session.getConnectionSettings().get(ConnectionSettings.DESTINATION);

	}

	public void setConnectionDestination(String host) {
				try{
					session.getConnectionSettings().set(ConnectionSettings.DESTINATION, host);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public int getConnectionType() {
				return session.getConnectionSettings().getType();

	}

	/**
	 * Names 0 to 4 here must stay in step with the numbers chosen in setConnectionTypeName.
	 * Changing one side alone breaks the round trip.
	 */
	public String getConnectionTypeName() {
				try{
					int type = getConnectionType();
					switch(type){
						case 0:{
							return "NET_WEAVER";
						}
						case 1:{
							return "CLASSIC";
						}
						case 2:{
							return "CLASSIC_UNICODE";
						}
						case 3:{
							return "SOAP";
						}
						case 4:{
							return "JAVA_CONNECTOR";
						}
						default:
							throw new ConfigException("The Enum value '" + type + "' is invalid.");
					}

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setConnectionType(int type) {
				try{
					session.getConnectionSettings().setType(type);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * The name match ignores case, so "soap" and "SOAP" both select 3. A null or unknown name is
	 * rejected as an invalid enum value.
	 */
	public void setConnectionTypeName(String typeName) {
				try{
					if(typeName == null){
						throw new ConfigException("The Enum string value can't be null.");
					}
					else if(typeName.equalsIgnoreCase("NET_WEAVER")){
						// setConnectionType already rethrows as ConnectorRuntimeException, which
						// passes through the catch below unchanged rather than being wrapped
						// twice.
						setConnectionType(0);
					}
					else if(typeName.equalsIgnoreCase("CLASSIC")){
						setConnectionType(1);
					}
					else if(typeName.equalsIgnoreCase("CLASSIC_UNICODE")){
						setConnectionType(2);
					}
					else if(typeName.equalsIgnoreCase("SOAP")){
						setConnectionType(3);
					}
					else if(typeName.equalsIgnoreCase("JAVA_CONNECTOR")){
						setConnectionType(4);
					}
					else{
						throw new ConfigException("The Enum string value '" + typeName + "' is invalid.");
					}

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getConnectionHost() {
				return session.getConnectionSettings().getService();

	}

	public void setConnectionHost(String service) {
				try{
					session.getConnectionSettings().setService(service);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getConnectionUser() {
				return session.getConnectionSettings().getGateway();

	}

	public void setConnectionUser(String gateway) {
				try{
					session.getConnectionSettings().setGateway(gateway);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getConnectionPassword() {
				return session.getConnectionSettings().getInstance();

	}

	public void setConnectionPassword(String instance) {
				try{
					session.getConnectionSettings().setInstance(instance);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getConnectionSystemNumber() {
				return session.getConnectionSettings().getProgram();

	}

	public void setConnectionSystemNumber(String program) {
				try{
					session.getConnectionSettings().setProgram(program);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getConnectionClient() {
				return session.getConnectionSettings().get(ConnectionSettings.CLIENT);

	}

	public void setConnectionClient(String target) {
				try{
					session.getConnectionSettings().set(ConnectionSettings.CLIENT, target);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getConnectionLanguage() {
				return session.getConnectionSettings().getAuthMethod();

	}

	public void setConnectionLanguage(String authMethod) {
				try{
					session.getConnectionSettings().setAuthMethod(authMethod);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getConnectionRfcUrl() {
				return session.getConnectionSettings().get(ConnectionSettings.RFC_URL);

	}

	public void setConnectionRfcUrl(String user) {
				try{
					session.getConnectionSettings().set(ConnectionSettings.RFC_URL, user);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public int getConnectionTraceLevel() {
				return session.getConnectionSettings().getRetries();

	}

	public void setConnectionTraceLevel(int retries) {
				try{
					session.getConnectionSettings().setRetries(retries);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getConnectionGatewayService() {
				return session.getConnectionSettings().getLocale();

	}

	public void setConnectionGatewayService(String locale) {
				try{
					session.getConnectionSettings().setLocale(locale);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Replaces any client security setting with a CertificateEntry built with its no-argument
	 * constructor.
	 */
	public void resetClientSecurity() {
				try{
					session.setClientSecurity(new CertificateEntry());

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setClientSecurityText(String text) {
				try{
					session.setClientSecurity(new CertificateEntry(text));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setClientSecurity(byte[] value) {
				try{
					// The array is cloned before the CertificateEntry is built, so later edits to
					// the caller's array do not reach the session. A null value stays null.
					session.setClientSecurity(new CertificateEntry((value!=null)?(byte[])value.clone():null));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setClientSecurity(int spec, String alias, String pass1, String pass2) {
				try{
					session.setClientSecurity(new CertificateEntry(spec,alias,pass1,pass2));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Only the byte-array argument is cloned. The int and string arguments are passed as given, in
	 * the same order the CertificateEntry constructor takes them.
	 */
	public void setClientSecurity(int spec, String alias, String pass1, byte[] passBytes) {
				try{
					session.setClientSecurity(new CertificateEntry(spec,alias,pass1,(passBytes!=null)?(byte[])passBytes.clone():null));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setClientSecurity(int spec, byte[] passBytes1, String alias, String pass2) {
				try{
					session.setClientSecurity(new CertificateEntry(spec,(passBytes1!=null)?(byte[])passBytes1.clone():null,alias,pass2));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Each byte array is cloned independently, and either one may be null.
	 */
	public void setClientSecurity(int spec, byte[] passBytes1, String alias, byte[] passBytes2) {
				try{
					session.setClientSecurity(new CertificateEntry(spec,(passBytes1!=null)?(byte[])passBytes1.clone():null,alias,(passBytes2!=null)?(byte[])passBytes2.clone():null));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getKeyStorePath() {
				return session.getKeyStore().getPath();

	}

	/**
	 * Returns the key store's array directly, with no defensive copy here.
	 */
	public byte[] getKeyStoreBytes() {
				return session.getKeyStore().getBytes();

	}

	public void setKeyStoreBytes(byte[] value) {
				try{
					session.getKeyStore().setBytes((value!=null)?(byte[])value.clone():null);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Copies len bytes from offset into a new array, so the caller's buffer may be reused after
	 * this returns.
	 */
	public void setKeyStoreBytes(byte[] buffer, int offset, int len) {
				try{
					session.getKeyStore().setBytes(ByteUtil.copyRange(buffer, offset, len));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * The text is encoded with the platform default charset. A null text throws
	 * NullPointerException.
	 */
	public void setKeyStoreText(String text) {
				try{
					session.getKeyStore().setBytes(text.getBytes());

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getKeyStoreAlias() {
				return session.getKeyStore().getAlias();

	}

	public String getKeyStorePassword() {
				return session.getKeyStore().getPassword();

	}

	public void setKeyStorePassword(String password) {
				try{
					session.getKeyStore().setPassword(password);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getKeyStoreKeyPassword() {
				return session.getKeyStore().getKeyPassword();

	}

	public String getKeyStoreSubject() {
				return session.getKeyStore().getSubject();

	}

	public String getKeyStoreIssuer() {
				return session.getKeyStore().getIssuer();

	}

	public void setKeyStoreIssuer(String issuer) {
				try{
					session.getKeyStore().setIssuer(issuer);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getKeyStoreFingerprint() {
				return session.getKeyStore().getFingerprint();

	}

	public boolean isKeyStoreLocked() {
				return session.getKeyStore().isLocked();

	}

	public String getKeyStoreSerial() {
				return session.getKeyStore().getSerial();

	}

	public String getKeyStoreNotes() {
				return session.getKeyStore().getNotes();

	}

	public String getKeyStoreFormat() {
				return session.getKeyStore().getFormat();

	}

	public void setKeyStoreFormat(String format) {
				try{
					session.getKeyStore().setFormat(format);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public int getKeyStoreKind() {
				return session.getKeyStore().getKind();

	}

	public String getKeyStoreKindName() {
				return session.getKeyStore().getKindName();

	}

	public String getKeyStoreRoot() {
				return session.getKeyStore().getRoot();

	}

	public byte[] getKeyStoreRawBytes() {
				return session.getKeyStore().getRawBytes();

	}

	public void setKeyStoreRawBytes(byte[] value) {
				try{
					session.getKeyStore().setRawBytes((value!=null)?(byte[])value.clone():null);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setKeyStoreRawBytes(byte[] buffer, int offset, int len) {
				try{
					session.getKeyStore().setRawBytes(ByteUtil.copyRange(buffer, offset, len));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setKeyStoreRawText(String text) {
				try{
					session.getKeyStore().setRawBytes(text.getBytes());

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getKeyStoreDescription() {
				return session.getKeyStore().getDescription();

	}

	public void setKeyStoreDescription(String description) {
				try{
					session.getKeyStore().setDescription(description);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public int getKeyStoreType() {
				return session.getKeyStore().getType();

	}

	/**
	 * Codes 0 to 17 are listed in the same order as in setKeyStoreTypeName, and the trust and cert
	 * store versions use the same table. Keep all six methods in step.
	 */
	public String getKeyStoreTypeName() {
				try{
					int type = getKeyStoreType();
					switch(type){
						case 0:{
							return "USER";
						}
						case 1:{
							return "MACHINE";
						}
						case 2:{
							return "PFXFILE";
						}
						case 3:{
							return "PFXBLOB";
						}
						case 4:{
							return "JKSFILE";
						}
						case 5:{
							return "JKSBLOB";
						}
						case 6:{
							return "PEMKEY_FILE";
						}
						case 7:{
							return "PEMKEY_BLOB";
						}
						case 8:{
							return "PUBLIC_KEY_FILE";
						}
						case 9:{
							return "PUBLIC_KEY_BLOB";
						}
						case 10:{
							return "SSHPUBLIC_KEY_BLOB";
						}
						case 11:{
							return "P7BFILE";
						}
						case 12:{
							return "P7BBLOB";
						}
						case 13:{
							return "SSHPUBLIC_KEY_FILE";
						}
						case 14:{
							return "PPKFILE";
						}
						case 15:{
							return "PPKBLOB";
						}
						case 16:{
							return "XMLFILE";
						}
						case 17:{
							return "XMLBLOB";
						}
						default:
							throw new ConfigException("The Enum value '" + type + "' is invalid.");
					}

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setKeyStoreType(int type) {
				try{
					session.getKeyStore().setType(type);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Case-insensitive lookup of the store type name. Each name maps to the index it has in
	 * getKeyStoreTypeName. A null or unknown name is rejected.
	 */
	public void setKeyStoreTypeName(String typeName) {
				try{
					if(typeName == null){
						throw new ConfigException("The Enum string value can't be null.");
					}
					else if(typeName.equalsIgnoreCase("USER")){
						setKeyStoreType(0);
					}
					else if(typeName.equalsIgnoreCase("MACHINE")){
						setKeyStoreType(1);
					}
					else if(typeName.equalsIgnoreCase("PFXFILE")){
						setKeyStoreType(2);
					}
					else if(typeName.equalsIgnoreCase("PFXBLOB")){
						setKeyStoreType(3);
					}
					else if(typeName.equalsIgnoreCase("JKSFILE")){
						setKeyStoreType(4);
					}
					else if(typeName.equalsIgnoreCase("JKSBLOB")){
						setKeyStoreType(5);
					}
					else if(typeName.equalsIgnoreCase("PEMKEY_FILE")){
						setKeyStoreType(6);
					}
					else if(typeName.equalsIgnoreCase("PEMKEY_BLOB")){
						setKeyStoreType(7);
					}
					else if(typeName.equalsIgnoreCase("PUBLIC_KEY_FILE")){
						setKeyStoreType(8);
					}
					else if(typeName.equalsIgnoreCase("PUBLIC_KEY_BLOB")){
						setKeyStoreType(9);
					}
					else if(typeName.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")){
						setKeyStoreType(10);
					}
					else if(typeName.equalsIgnoreCase("P7BFILE")){
						setKeyStoreType(11);
					}
					else if(typeName.equalsIgnoreCase("P7BBLOB")){
						setKeyStoreType(12);
					}
					else if(typeName.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")){
						setKeyStoreType(13);
					}
					else if(typeName.equalsIgnoreCase("PPKFILE")){
						setKeyStoreType(14);
					}
					else if(typeName.equalsIgnoreCase("PPKBLOB")){
						setKeyStoreType(15);
					}
					else if(typeName.equalsIgnoreCase("XMLFILE")){
						setKeyStoreType(16);
					}
					else if(typeName.equalsIgnoreCase("XMLBLOB")){
						setKeyStoreType(17);
					}
					else{
						throw new ConfigException("The Enum string value '" + typeName + "' is invalid.");
					}

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getKeyStoreComment() {
				return session.getKeyStore().getComment();

	}

	public void setKeyStoreComment(String comment) {
				try{
					session.getKeyStore().setComment(comment);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getKeyStoreOwner() {
				return session.getKeyStore().getOwner();

	}

	public String getKeyStoreCreated() {
				return session.getKeyStore().getCreated();

	}

	public String getKeyStoreExpires() {
				return session.getKeyStore().getExpires();

	}

	public String getKeyStoreUpdated() {
				return session.getKeyStore().getUpdated();

	}

	public void setKeyStoreOwner(String owner) {
				try{
					session.getKeyStore().setOwner(owner);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public int getKeyStoreVersion() {
				return session.getKeyStore().getVersion();

	}

	public void setKeyStoreVersion(int version) {
				try{
					session.getKeyStore().setVersion(version);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getKeyStoreStatus() {
				return session.getKeyStore().getStatus();

	}

	/**
	 * Replaces the server security setting with a CertificateEntry built with its no-argument
	 * constructor.
	 */
	public void resetServerSecurity() {
				try{
					session.setServerSecurity(new CertificateEntry());

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setServerSecurityText(String text) {
				try{
					session.setServerSecurity(new CertificateEntry(text));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setServerSecurityBytes(byte[] bytes) {
				try{
					// The array is cloned so that later edits to the caller's array do not change
					// the stored setting. A null array is passed as null.
					session.setServerSecurity(new CertificateEntry((bytes!=null)?(byte[])bytes.clone():null));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setServerSecurity(int type, String id, String value1, String value2) {
				try{
					session.setServerSecurity(new CertificateEntry(type,id,value1,value2));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setServerSecurity(int type, String id, String value1, byte[] value2) {
				try{
					session.setServerSecurity(new CertificateEntry(type,id,value1,(value2!=null)?(byte[])value2.clone():null));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setServerSecurity(int type, byte[] value1, String id, String value2) {
				try{
					session.setServerSecurity(new CertificateEntry(type,(value1!=null)?(byte[])value1.clone():null,id,value2));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setServerSecurity(int type, byte[] value1, String id, byte[] value2) {
				try{
					// Both byte arrays are cloned independently, and a null array stays null.
					session.setServerSecurity(new CertificateEntry(type,(value1!=null)?(byte[])value1.clone():null,id,(value2!=null)?(byte[])value2.clone():null));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getTrustStorePath() {
				return session.getTrustStore().getPath();

	}

	public byte[] getTrustStoreBytes() {
				return session.getTrustStore().getBytes();

	}

	public void setTrustStoreBytes(byte[] value) {
				try{
					// The trust store keeps a copy of the array, not the caller's array.
					session.getTrustStore().setBytes((value!=null)?(byte[])value.clone():null);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Stores a copy of len bytes taken from offset in the buffer.
	 */
	public void setTrustStoreBytes(byte[] buffer, int offset, int len) {
				try{
					session.getTrustStore().setBytes(ByteUtil.copyRange(buffer, offset, len));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * The text is encoded with the platform default charset. A null text throws
	 * NullPointerException.
	 */
	public void setTrustStoreText(String text) {
				try{
					session.getTrustStore().setBytes(text.getBytes());

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getTrustStoreAlias() {
				return session.getTrustStore().getAlias();

	}

	public String getTrustStorePassword() {
				return session.getTrustStore().getPassword();

	}

	public void setTrustStorePassword(String password) {
				try{
					session.getTrustStore().setPassword(password);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getTrustStoreKeyPassword() {
				return session.getTrustStore().getKeyPassword();

	}

	public String getTrustStoreSubject() {
				return session.getTrustStore().getSubject();

	}

	public String getTrustStoreIssuer() {
				return session.getTrustStore().getIssuer();

	}

	public void setTrustStoreIssuer(String issuer) {
				try{
					session.getTrustStore().setIssuer(issuer);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getTrustStoreFingerprint() {
				return session.getTrustStore().getFingerprint();

	}

	/**
	 * Relays text from the session to the listener, if one is set. Otherwise the text is dropped.
	 */
	public void notifyText(String text) {
				if(listener!=null){
					listener.onText(text);
				}
	}

	public boolean isTrustStoreLocked() {
				return session.getTrustStore().isLocked();

	}

	public String getTrustStoreSerial() {
				return session.getTrustStore().getSerial();

	}

	public String getTrustStoreNotes() {
				return session.getTrustStore().getNotes();

	}

	public String getTrustStoreFormat() {
				return session.getTrustStore().getFormat();

	}

	public void setTrustStoreFormat(String format) {
				try{
					session.getTrustStore().setFormat(format);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public int getTrustStoreKind() {
				return session.getTrustStore().getKind();

	}

	public String getTrustStoreKindName() {
				return session.getTrustStore().getKindName();

	}

	public String getTrustStoreRoot() {
				return session.getTrustStore().getRoot();

	}

	public byte[] getTrustStoreRawBytes() {
				return session.getTrustStore().getRawBytes();

	}

	public void setTrustStoreRawBytes(byte[] bytes) {
				try{
					session.getTrustStore().setRawBytes((bytes!=null)?(byte[])bytes.clone():null);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setTrustStoreRawBytes(byte[] buffer, int offset, int len) {
				try{
					session.getTrustStore().setRawBytes(ByteUtil.copyRange(buffer, offset, len));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setTrustStoreRawText(String text) {
				try{
					session.getTrustStore().setRawBytes(text.getBytes());

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getTrustStoreDescription() {
				return session.getTrustStore().getDescription();

	}

	public void setTrustStoreDescription(String description) {
				try{
					session.getTrustStore().setDescription(description);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public int getTrustStoreType() {
				return session.getTrustStore().getType();

	}

	/**
	 * Shares the 0 to 17 type table with the key store and cert store mappings.
	 */
	public String getTrustStoreTypeName() {
				try{
					int type = getTrustStoreType();
					switch(type){
						case 0:{
							return "USER";
						}
						case 1:{
							return "MACHINE";
						}
						case 2:{
							return "PFXFILE";
						}
						case 3:{
							return "PFXBLOB";
						}
						case 4:{
							return "JKSFILE";
						}
						case 5:{
							return "JKSBLOB";
						}
						case 6:{
							return "PEMKEY_FILE";
						}
						case 7:{
							return "PEMKEY_BLOB";
						}
						case 8:{
							return "PUBLIC_KEY_FILE";
						}
						case 9:{
							return "PUBLIC_KEY_BLOB";
						}
						case 10:{
							return "SSHPUBLIC_KEY_BLOB";
						}
						case 11:{
							return "P7BFILE";
						}
						case 12:{
							return "P7BBLOB";
						}
						case 13:{
							return "SSHPUBLIC_KEY_FILE";
						}
						case 14:{
							return "PPKFILE";
						}
						case 15:{
							return "PPKBLOB";
						}
						case 16:{
							return "XMLFILE";
						}
						case 17:{
							return "XMLBLOB";
						}
						default:
							throw new ConfigException("The Enum value '" + type + "' is invalid.");
					}

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setTrustStoreType(int type) {
				try{
					session.getTrustStore().setType(type);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Names match regardless of case. The numbers here must equal the case labels in
	 * getTrustStoreTypeName.
	 */
	public void setTrustStoreTypeName(String typeName) {
				try{
					if(typeName == null){
						throw new ConfigException("The Enum string value can't be null.");
					}
					else if(typeName.equalsIgnoreCase("USER")){
						setTrustStoreType(0);
					}
					else if(typeName.equalsIgnoreCase("MACHINE")){
						setTrustStoreType(1);
					}
					else if(typeName.equalsIgnoreCase("PFXFILE")){
						setTrustStoreType(2);
					}
					else if(typeName.equalsIgnoreCase("PFXBLOB")){
						setTrustStoreType(3);
					}
					else if(typeName.equalsIgnoreCase("JKSFILE")){
						setTrustStoreType(4);
					}
					else if(typeName.equalsIgnoreCase("JKSBLOB")){
						setTrustStoreType(5);
					}
					else if(typeName.equalsIgnoreCase("PEMKEY_FILE")){
						setTrustStoreType(6);
					}
					else if(typeName.equalsIgnoreCase("PEMKEY_BLOB")){
						setTrustStoreType(7);
					}
					else if(typeName.equalsIgnoreCase("PUBLIC_KEY_FILE")){
						setTrustStoreType(8);
					}
					else if(typeName.equalsIgnoreCase("PUBLIC_KEY_BLOB")){
						setTrustStoreType(9);
					}
					else if(typeName.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")){
						setTrustStoreType(10);
					}
					else if(typeName.equalsIgnoreCase("P7BFILE")){
						setTrustStoreType(11);
					}
					else if(typeName.equalsIgnoreCase("P7BBLOB")){
						setTrustStoreType(12);
					}
					else if(typeName.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")){
						setTrustStoreType(13);
					}
					else if(typeName.equalsIgnoreCase("PPKFILE")){
						setTrustStoreType(14);
					}
					else if(typeName.equalsIgnoreCase("PPKBLOB")){
						setTrustStoreType(15);
					}
					else if(typeName.equalsIgnoreCase("XMLFILE")){
						setTrustStoreType(16);
					}
					else if(typeName.equalsIgnoreCase("XMLBLOB")){
						setTrustStoreType(17);
					}
					else{
						throw new ConfigException("The Enum string value '" + typeName + "' is invalid.");
					}

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getTrustStoreComment() {
				return session.getTrustStore().getComment();

	}

	public void setTrustStoreComment(String comment) {
				try{
					session.getTrustStore().setComment(comment);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getTrustStoreOwner() {
				return session.getTrustStore().getOwner();

	}

	public String getTrustStoreCreated() {
				return session.getTrustStore().getCreated();

	}

	public String getTrustStoreExpires() {
				return session.getTrustStore().getExpires();

	}

	public String getTrustStoreUpdated() {
				return session.getTrustStore().getUpdated();

	}

	public void setTrustStoreOwner(String owner) {
				try{
					session.getTrustStore().setOwner(owner);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public int getTrustStoreVersion() {
				return session.getTrustStore().getVersion();

	}

	public void setTrustStoreVersion(int version) {
				try{
					session.getTrustStore().setVersion(version);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getTrustStoreStatus() {
				return session.getTrustStore().getStatus();

	}

	public String getCertStorePath() {
				return session.getCertStore().getPath();

	}

	public byte[] getCertStoreBytes() {
				return session.getCertStore().getBytes();

	}

	public void setCertStoreBytes(byte[] value) {
				try{
					// The cert store keeps a copy of the array. A null value stays null.
					session.getCertStore().setBytes((value!=null)?(byte[])value.clone():null);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Stores a copy of len bytes starting at offset.
	 */
	public void setCertStoreBytes(byte[] buffer, int offset, int len) {
				try{
					session.getCertStore().setBytes(ByteUtil.copyRange(buffer, offset, len));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * The text is encoded with the platform default charset.
	 */
	public void setCertStoreText(String text) {
				try{
					session.getCertStore().setBytes(text.getBytes());

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getCertStoreAlias() {
				return session.getCertStore().getAlias();

	}

	public String getCertStorePassword() {
				return session.getCertStore().getPassword();

	}

	public void setCertStorePassword(String password) {
				try{
					session.getCertStore().setPassword(password);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getCertStoreKeyPassword() {
				return session.getCertStore().getKeyPassword();

	}

	public String getCertStoreSubject() {
				return session.getCertStore().getSubject();

	}

	public String getCertStoreIssuer() {
				return session.getCertStore().getIssuer();

	}

	public void setCertStoreIssuer(String issuer) {
				try{
					session.getCertStore().setIssuer(issuer);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getCertStoreFingerprint() {
				return session.getCertStore().getFingerprint();

	}

	public boolean isCertStoreLocked() {
				return session.getCertStore().isLocked();

	}

	public String getCertStoreSerial() {
				return session.getCertStore().getSerial();

	}

	public String getCertStoreNotes() {
				return session.getCertStore().getNotes();

	}

	public String getCertStoreFormat() {
				return session.getCertStore().getFormat();

	}

	public void setCertStoreFormat(String format) {
				try{
					session.getCertStore().setFormat(format);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public int getCertStoreKind() {
				return session.getCertStore().getKind();

	}

	public String getCertStoreKindName() {
				return session.getCertStore().getKindName();

	}

	public String getCertStoreRoot() {
				return session.getCertStore().getRoot();

	}

	public byte[] getCertStoreRawBytes() {
				return session.getCertStore().getRawBytes();

	}

	public void setCertStoreRawBytes(byte[] bytes) {
				try{
					session.getCertStore().setRawBytes((bytes!=null)?(byte[])bytes.clone():null);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setCertStoreRawBytes(byte[] buffer, int offset, int len) {
				try{
					session.getCertStore().setRawBytes(ByteUtil.copyRange(buffer, offset, len));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setCertStoreRawText(String text) {
				try{
					session.getCertStore().setRawBytes(text.getBytes());

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getCertStoreDescription() {
				return session.getCertStore().getDescription();

	}

	public void setCertStoreDescription(String description) {
				try{
					session.getCertStore().setDescription(description);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public int getCertStoreType() {
				return session.getCertStore().getType();

	}

	/**
	 * Same 0 to 17 table as the key store and trust store mappings.
	 */
	public String getCertStoreTypeName() {
				try{
					int type = getCertStoreType();
					switch(type){
						case 0:{
							return "USER";
						}
						case 1:{
							return "MACHINE";
						}
						case 2:{
							return "PFXFILE";
						}
						case 3:{
							return "PFXBLOB";
						}
						case 4:{
							return "JKSFILE";
						}
						case 5:{
							return "JKSBLOB";
						}
						case 6:{
							return "PEMKEY_FILE";
						}
						case 7:{
							return "PEMKEY_BLOB";
						}
						case 8:{
							return "PUBLIC_KEY_FILE";
						}
						case 9:{
							return "PUBLIC_KEY_BLOB";
						}
						case 10:{
							return "SSHPUBLIC_KEY_BLOB";
						}
						case 11:{
							return "P7BFILE";
						}
						case 12:{
							return "P7BBLOB";
						}
						case 13:{
							return "SSHPUBLIC_KEY_FILE";
						}
						case 14:{
							return "PPKFILE";
						}
						case 15:{
							return "PPKBLOB";
						}
						case 16:{
							return "XMLFILE";
						}
						case 17:{
							return "XMLBLOB";
						}
						default:
							throw new ConfigException("The Enum value '" + type + "' is invalid.");
					}

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void setCertStoreType(int type) {
				try{
					session.getCertStore().setType(type);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Case-insensitive match. A null or unknown name is rejected as an invalid enum value.
	 */
	public void setCertStoreTypeName(String typeName) {
				try{
					if(typeName == null){
						throw new ConfigException("The Enum string value can't be null.");
					}
					else if(typeName.equalsIgnoreCase("USER")){
						setCertStoreType(0);
					}
					else if(typeName.equalsIgnoreCase("MACHINE")){
						setCertStoreType(1);
					}
					else if(typeName.equalsIgnoreCase("PFXFILE")){
						setCertStoreType(2);
					}
					else if(typeName.equalsIgnoreCase("PFXBLOB")){
						setCertStoreType(3);
					}
					else if(typeName.equalsIgnoreCase("JKSFILE")){
						setCertStoreType(4);
					}
					else if(typeName.equalsIgnoreCase("JKSBLOB")){
						setCertStoreType(5);
					}
					else if(typeName.equalsIgnoreCase("PEMKEY_FILE")){
						setCertStoreType(6);
					}
					else if(typeName.equalsIgnoreCase("PEMKEY_BLOB")){
						setCertStoreType(7);
					}
					else if(typeName.equalsIgnoreCase("PUBLIC_KEY_FILE")){
						setCertStoreType(8);
					}
					else if(typeName.equalsIgnoreCase("PUBLIC_KEY_BLOB")){
						setCertStoreType(9);
					}
					else if(typeName.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")){
						setCertStoreType(10);
					}
					else if(typeName.equalsIgnoreCase("P7BFILE")){
						setCertStoreType(11);
					}
					else if(typeName.equalsIgnoreCase("P7BBLOB")){
						setCertStoreType(12);
					}
					else if(typeName.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")){
						setCertStoreType(13);
					}
					else if(typeName.equalsIgnoreCase("PPKFILE")){
						setCertStoreType(14);
					}
					else if(typeName.equalsIgnoreCase("PPKBLOB")){
						setCertStoreType(15);
					}
					else if(typeName.equalsIgnoreCase("XMLFILE")){
						setCertStoreType(16);
					}
					else if(typeName.equalsIgnoreCase("XMLBLOB")){
						setCertStoreType(17);
					}
					else{
						throw new ConfigException("The Enum string value '" + typeName + "' is invalid.");
					}

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getCertStoreComment() {
				return session.getCertStore().getComment();

	}

	public void setCertStoreComment(String comment) {
				try{
					session.getCertStore().setComment(comment);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getCertStoreOwner() {
				return session.getCertStore().getOwner();

	}

	public String getCertStoreCreated() {
				return session.getCertStore().getCreated();

	}

	public String getCertStoreExpires() {
				return session.getCertStore().getExpires();

	}

	public String getCertStoreUpdated() {
				return session.getCertStore().getUpdated();

	}

	public void setCertStoreOwner(String owner) {
				try{
					session.getCertStore().setOwner(owner);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public int getCertStoreVersion() {
				return session.getCertStore().getVersion();

	}

	public void setCertStoreVersion(int version) {
				try{
					session.getCertStore().setVersion(version);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getCertStoreStatus() {
				return session.getCertStore().getStatus();

	}

	/**
	 * Table field accessors work on a list separate from the result columns, but follow the same
	 * zero-based index rules.
	 */
	public int getTableFieldCount() {
				return session.getTableFields().size();

	}

	public int getTableFieldPrecision(int column) {
				return ((ColumnEntry)session.getTableFields().elementAt(column)).getPrecision();

	}

	public int getTableFieldScale(int column) {
				return ((ColumnEntry)session.getTableFields().elementAt(column)).getScale();

	}

	public String getTableFieldName(int column) {
				return ((ColumnEntry)session.getTableFields().elementAt(column)).getName();

	}

	public int getTableFieldType(int column) {
				return ((ColumnEntry)session.getTableFields().elementAt(column)).getType();

	}

	public void setTableFieldType(int column,int type) {
				try{
					((ColumnEntry)session.getTableFields().elementAt(column)).setType(type);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public byte[] getTableFieldBytes(int column) {
				return ((ColumnEntry)session.getTableFields().elementAt(column)).getBytes();

	}

	/**
	 * Decodes with the session charset when one is set, or with the platform default otherwise. An
	 * unknown charset name is wrapped as ConnectorRuntimeException, with the charset name in the
	 * message.
	 */
	public String getTableFieldString(int column) {
				String charset = session.getCharset();
				try {
					byte[] bytes = ((ColumnEntry)session.getTableFields().elementAt(column)).getBytes();
					return (!charset.isEmpty()) ? new String(bytes, charset) : new String(bytes);
				}
				catch(ConfigException e) {
					throw new ConnectorRuntimeException(e);
				}
				catch(java.io.UnsupportedEncodingException ex) {
					throw new ConnectorRuntimeException(
					new ConfigException("Cannot get TableFields_Value as String using charset '" + charset + "'. " + ex.getMessage()));
				}
	}

	/**
	 * The array is cloned before it is stored, and a null array is kept as null.
	 */
	public void setTableFieldBytes(int column, byte[] value) {
				try{
					((ColumnEntry)session.getTableFields().elementAt(column)).setValue((value!=null)?(byte[])value.clone():null);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Stores a copy of len bytes starting at offset in the buffer.
	 */
	public void setTableFieldBytes(int column, byte[] buffer, int offset, int len) {
				try{
					((ColumnEntry)session.getTableFields().elementAt(column)).setValue(ByteUtil.copyRange(buffer, offset, len));

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Encoded with the platform default charset. A null value throws NullPointerException.
	 */
	public void setTableFieldString(int column, String value) {
				try{
					((ColumnEntry)session.getTableFields().elementAt(column)).setValue(value.getBytes());

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String getTableName() {
				return session.getTableName();

	}

	public void setTableName(String handle) {
				try{
					session.setTableName(handle);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public int getTimeout() {
				return session.getTimeout();

	}

	public void setTimeout(int timeout) {
				try{
					session.setTimeout(timeout);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Text form of setTimeout. Parsing and range checks happen in the session, and their
	 * ConfigException is wrapped here.
	 */
	public void setTimeoutText(String timeout) {
				try{
					session.setTimeoutText(timeout);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void clearState() {
				try{
					session.clearState();

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public String resolveValue(String prefix) {
				try{
					return session.resolveValue(prefix);

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void release() {
				try{
					session.release();

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void initialize() {
				try{
					session.initialize();

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void finish() {
				try{
					session.finish();

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void disconnect() {
				try{
					session.disconnect();

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void cancel() {
				try{
					session.cancel();

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void abort() {
				try{
					session.abort();

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	public void execute() {
				try{
					session.execute();

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * The null check lets destroy be called even if the session field was never set. Every other
	 * method assumes a session exists.
	 */
	public void destroy() {
				try{
					if(session!=null){
						session.destroy();
						
					}

				}
				catch(ConfigException e){
					throw new ConnectorRuntimeException(e);
				}
	}

	/**
	 * Forwards session messages to the listener, if one is set. Otherwise they are dropped.
	 */
	public void notifyMessage(int messageType, String messageText) {
				if(listener!=null){
					listener.onMessage(messageType,messageText);
				}
	}

	/**
	 * The done array is handed to the listener as is, so any element the listener sets is visible
	 * to the session after this returns. With no listener, done is left untouched.
	 */
	public void notifyCertificate(byte[] bytes,String type,String protocol,String alias,boolean[] done) {
				if(listener!=null){
					listener.onCertificate(bytes,type,protocol,alias,done);
				}
	}

	/**
	 * Forwards status text to the listener, if one is set.
	 */
	public void notifyStatus(String text) {
				if(listener!=null){
					listener.onStatus(text);
				}
	}

}
