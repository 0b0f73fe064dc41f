package LanriLor;

import java.io.UnsupportedEncodingException;

/**
  ConnectionFacade2 implements ConnectionApi by delegating to a SapServer.
*/
public class ConnectionFacade2 implements ConnectionApi {

  public static final int STATUS_OFF = 0;
  public static final int STATUS_ON = 1;

  // fields
  private SapServer connection = null;
  private ConnectionListener listener = null;

  // constructors
  public ConnectionFacade2() {
    // With no listener, notifications are dropped until setListener is called.
    this((ConnectionListener) null);
  }

  /**
   * The listener is stored before the SapServer is built because the server gets this object as
   * its callback target, and every notify method reads the listener field.
   */
  public ConnectionFacade2(ConnectionListener listener) { 
    // set listener first
    this.listener = listener;  
    // init data connection
    try {
      // This object is passed in both constructor slots, so server callbacks arrive at the notify
      // methods below and are forwarded to the listener.
      connection = new SapServer(this, this);
      // The initializing flag stays true while the defaults below are applied, and the line after
      // the try clears it.
      connection.initializing = true;

      connection.setAsync(false);

      // Defaults are warning level 60 and transaction code 0, which getTransactionName reports as
      // NOT_TRANSACTIONAL.
      connection.setWarningLevel(60);
      connection.setTransactionCode(0);

    } catch (ConfigException cex) {}
    // This runs whether or not a ConfigException was raised above, because that exception is
    // caught and ignored.
    connection.initializing = false;
  }

  @Override
  public void setListener(ConnectionListener listener) {
      // Passing null turns forwarding of notifications off.
      this.listener = listener;
  }

  @Override
  public void removeParameter(int pos) {
      // pos is a zero-based index into the column list and must be in 0..getParameterCount()-1;
      // later entries shift down by one.
      connection.getColumns().removeElementAt(pos);
  }

  @Override
  public void clearParameters() {
      connection.getColumns().clear();
  }

  @Override
  public void addParameter() {
      // The new empty entry goes at the end, so afterwards its index is getParameterCount()-1.
      connection.getColumns().add(new ColumnEntry());
  }

  @Override
  public int getParameterCount() {
      return connection.getColumns().size();
  }

  @Override
  public int getParameterType(int pos) {
      return ((ColumnEntry) connection.getColumns().elementAt(pos)).getType();
  }

  @Override
  public int getParameterSize(int pos) {
      return ((ColumnEntry) connection.getColumns().elementAt(pos)).getSize();
  }

  @Override
  public String getParameterName(int pos) {
      return ((ColumnEntry) connection.getColumns().elementAt(pos)).getName();
  }

  @Override
  public int getParameterDirection(int pos) {
      return ((ColumnEntry) connection.getColumns().elementAt(pos)).getDirection();
  }

  @Override
  public void setParameterDirection(int pos, int direction) {
      try {
          ((ColumnEntry) connection.getColumns().elementAt(pos)).setDirection(direction);
      } catch (ConfigException cex) {
          // ConnectionApi methods throw only unchecked exceptions, so each checked ConfigException
          // is wrapped; every setter below follows this pattern.
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public byte[] getParameterBytes(int pos) {
      return ((ColumnEntry) connection.getColumns().elementAt(pos)).getBytes();
  }

  @Override
  public String getParameterString(int pos) {
      // The charset is read before the try so the encoding error message can name it.
      String charset = connection.getCharsetName();
      try {
          byte[] bytes = ((ColumnEntry) connection.getColumns().elementAt(pos)).getBytes();
          // An empty charset name means the bytes are decoded with the platform default charset.
          return !charset.isEmpty() ? new String(bytes, charset) : new String(bytes);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      } catch (UnsupportedEncodingException uee) {
          throw new ConnectorRuntimeException(new ConfigException("Cannot get Columns_Value as String using charset '" + charset + "'. " + uee.getMessage()));
      }
  }

  @Override
  public void setParameterBytes(int pos, byte[] value) {
      // The array is cloned so the caller can change it later without altering the stored value;
      // null is stored as null.
      try {
          ((ColumnEntry) connection.getColumns().elementAt(pos)).setBytes(value != null ? (byte[]) value.clone() : null);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setParameterBytes(int pos, byte[] value, int start, int length) {
      // Only the given range is stored; for example start 2 and length 3 on a 10-byte array keep
      // bytes 2, 3 and 4.
      try {
          ((ColumnEntry) connection.getColumns().elementAt(pos)).setBytes(ByteUtil.copyRange(value, start, length));
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setParameterString(int pos, String value) {
      // String.getBytes() encodes with the platform default charset, not getCharsetName(), and a
      // null value throws NullPointerException.
      try {
          ((ColumnEntry) connection.getColumns().elementAt(pos)).setBytes(value.getBytes());
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public boolean isConnected() {
      return connection.isConnected();
  }

  @Override
  public int getColumnCount() {
      // Column metadata is taken from executeCall() on every access, so count, name and label are
      // looked up anew on each call.
      return connection.executeCall().size();
  }

  @Override
  public String getColumnName(int pos) {
      return ((FieldInfo) connection.executeCall().elementAt(pos)).getName();
  }

  @Override
  public String getColumnLabel(int pos) {
      return ((FieldInfo) connection.executeCall().elementAt(pos)).getLabel();
  }


  @Override
  public boolean isStreaming() {
    // The streaming flag is read through fetchProperties and written through setListening below.
    return connection.fetchProperties();
  }

  @Override
  public void setStreaming(boolean value) {
    try {
      connection.setListening(value);
    } catch (ConfigException cex) {
      throw new ConnectorRuntimeException(cex);
    }
  }

  @Override
  public boolean isLocked() {
    // The locked flag is read through loadJco and written through resetState below.
    return connection.loadJco();
  }

  @Override
  public void setLocked(boolean value) {
    try {
      connection.resetState(value);
    } catch (ConfigException cex) {
      throw new ConnectorRuntimeException(cex);
    }
  }

  /**
   * Receive params are kept in the list returned by connectSap(); the index rules are the same as
   * for the column list.
   */
  @Override
  public void removeReceiveParam(int pos) {
      connection.connectSap().removeElementAt(pos);
  }

  @Override
  public void clearReceiveParams() {
      connection.connectSap().clear();
  }

  @Override
  public void addReceiveParam() {
      connection.connectSap().add(new FieldEntry());
  }

  @Override
  public void addReceiveParam(String name, byte[] value, int start, int length) {
      // The value array is cloned before the entry is built; start and length are handed to
      // FieldEntry unchanged.
      connection.connectSap().add(new FieldEntry(name, (value != null ? (byte[]) value.clone(): null), start, length));
  }

  @Override
  public void addReceiveParam(String name, String tablename, int offset) {
      connection.connectSap().add(new FieldEntry(name, tablename, offset));
  }

  @Override
  public int getReceiveParamCount() {
      return connection.connectSap().size();
  }

  @Override
  public int getReceiveParamType(int pos) {
      return ((FieldEntry) connection.connectSap().elementAt(pos)).getType();
  }

  @Override
  public void setReceiveParamType(int pos, int type) {
      try {
          ((FieldEntry) connection.connectSap().elementAt(pos)).setType(type);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getReceiveParamName(int pos) {
      return ((FieldEntry) connection.connectSap().elementAt(pos)).getName();
  }

  @Override
  public void setReceiveParamName(int pos, String name) {
      try {
          ((FieldEntry) connection.connectSap().elementAt(pos)).setName(name);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getReceiveParamSize(int pos) {
      return ((FieldEntry) connection.connectSap().elementAt(pos)).getSize();
  }

  @Override
  public void setReceiveParamSize(int pos, int size) {
      try {
          ((FieldEntry) connection.connectSap().elementAt(pos)).setSize(size);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }


  @Override
  public int getReceiveParamScale(int pos) {
      return ((FieldEntry) connection.connectSap().elementAt(pos)).getScale();
  }

  @Override
  public void setReceiveParamScale(int pos, int scale) {
      try {
          ((FieldEntry) connection.connectSap().elementAt(pos)).setScale(scale);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getReceiveParamTypeName(int pos) {
      return ((FieldEntry) connection.connectSap().elementAt(pos)).getTypeName();
  }

  @Override
  public byte[] getReceiveParamBytes(int pos) {
      return ((FieldEntry) connection.connectSap().elementAt(pos)).getBytes();
  }

  @Override
  public String getReceiveParamString(int pos) {
      // The charset is read before the try so the error message can name it; an empty name decodes
      // with the platform default.
      String charset = connection.getCharsetName();
      try {
          byte[] bytes = ((FieldEntry) connection.connectSap().elementAt(pos)).getBytes();
          return !charset.isEmpty() ? new String(bytes, charset) : new String(bytes);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      } catch (UnsupportedEncodingException uee) {
          throw new ConnectorRuntimeException(new ConfigException("Cannot get ReceiveParams_Value as String using charset '" + charset + "'. " + uee.getMessage()));
      }
  }

  @Override
  public void setReceiveParamBytes(int pos, byte[] value) {
      try {
          ((FieldEntry) connection.connectSap().elementAt(pos)).setBytes(value != null ? (byte[]) value.clone(): null);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setReceiveParamBytes(int pos, byte[] value, int start, int length) {
      try {
          ((FieldEntry) connection.connectSap().elementAt(pos)).setBytes(ByteUtil.copyRange(value, start, length));
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setReceiveParamString(int pos, String value) {
      try {
          ((FieldEntry) connection.connectSap().elementAt(pos)).setBytes(value.getBytes());
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  // ReplyParam support
  @Override
  public void removeReplyParam(int pos) {
      connection.disconnectSap().removeElementAt(pos);
  }

  @Override
  public void clearReplyParams() {
      connection.disconnectSap().clear();
  }

  @Override
  public void addReplyParam() {
      connection.disconnectSap().add(new FieldEntry());
  }

  @Override
  public void addReplyParam(String name, byte[] value, int start, int length) {
      // The value array is cloned so later caller edits do not reach the stored entry.
      connection.disconnectSap().add(new FieldEntry(name, (value != null ? (byte[]) value.clone(): null), start, length));
  }

  @Override
  public void addReplyParam(String name, String tablename, int offset) {
      connection.disconnectSap().add(new FieldEntry(name, tablename, offset));
  }

  @Override
  public int getReplyParamCount() {
      return connection.disconnectSap().size();
  }

  @Override
  public int getReplyParamType(int pos) {
      return ((FieldEntry) connection.disconnectSap().elementAt(pos)).getType();
  }

  @Override
  public void setReplyParamType(int pos, int type) {
      try {
          ((FieldEntry) connection.disconnectSap().elementAt(pos)).setType(type);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getReplyParamName(int pos) {
      return ((FieldEntry) connection.disconnectSap().elementAt(pos)).getName();
  }

  @Override
  public void setReplyParamName(int pos, String name) {
      try {
          ((FieldEntry) connection.disconnectSap().elementAt(pos)).setName(name);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getReplyParamSize(int pos) {
      return ((FieldEntry) connection.disconnectSap().elementAt(pos)).getSize();
  }

  @Override
  public void setReplyParamSize(int pos, int size) {
      try {
          ((FieldEntry) connection.disconnectSap().elementAt(pos)).setSize(size);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }


  @Override
  public int getReplyParamScale(int pos) {
      return ((FieldEntry) connection.disconnectSap().elementAt(pos)).getScale();
  }

  @Override
  public void setReplyParamScale(int pos, int scale) {
      try {
          ((FieldEntry) connection.disconnectSap().elementAt(pos)).setScale(scale);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getReplyParamTypeName(int pos) {
      return ((FieldEntry) connection.disconnectSap().elementAt(pos)).getTypeName();
  }

  @Override
  public byte[] getReplyParamBytes(int pos) {
      return ((FieldEntry) connection.disconnectSap().elementAt(pos)).getBytes();
  }

  @Override
  public String getReplyParamString(int pos) {
      String charset = connection.getCharsetName();
      try {
          byte[] bytes = ((FieldEntry) connection.disconnectSap().elementAt(pos)).getBytes();
          return !charset.isEmpty() ? new String(bytes, charset) : new String(bytes);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      } catch (UnsupportedEncodingException uee) {
          throw new ConnectorRuntimeException(new ConfigException("Cannot get ReplyParams_Value as String using charset '" + charset + "'. " + uee.getMessage()));
      }
  }

  @Override
  public void setReplyParamBytes(int pos, byte[] value) {
      try {
          ((FieldEntry) connection.disconnectSap().elementAt(pos)).setBytes(value != null ? (byte[]) value.clone(): null);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setReplyParamBytes(int pos, byte[] value, int start, int length) {
      try {
          ((FieldEntry) connection.disconnectSap().elementAt(pos)).setBytes(ByteUtil.copyRange(value, start, length));
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setReplyParamString(int pos, String value) {
      try {
          ((FieldEntry) connection.disconnectSap().elementAt(pos)).setBytes(value.getBytes());
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getFetchSize() {
      return connection.getFetchSize();
  }

  @Override
  public void setFetchSize(int value) {
      try {
          connection.setFetchSize(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public byte[] getPayload() {
      return connection.getPayload();
  }

  @Override
  public void setPayload(byte[] value) {
      try {
          // The payload is cloned on set; getPayload returns whatever the server holds without
          // cloning here.
          connection.setPayload((value != null ? (byte[]) value.clone() : null));
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setPayloadRange(byte[] value, int start, int length) {
      try {
          // Only the range start..start+length-1 of value is stored as the payload.
          connection.setPayload(ByteUtil.copyRange(value, start, length));
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setPayload(String value) {
      try {
          // The payload string is encoded with the platform default charset; a null value throws
          // NullPointerException.
          connection.setPayload(value.getBytes());
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getBufferSize() {
      return connection.getBufferSize();
  }

  @Override
  public void setBufferSize(int value) {
      try {
          connection.setBufferSize(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  /**
   * The session getters below read from getSessionInfo() on each call and hold no copy.
   */
  @Override
  public String getSchema() {
      return connection.getSessionInfo().getSchema();
  }

  @Override
  public String getCatalog() {
      return connection.getSessionInfo().getCatalog();
  }

  @Override
  public String getUser() {
      return connection.getSessionInfo().getUser();
  }

  @Override
  public String getPassword() {
      return connection.getSessionInfo().getPassword();
  }

  @Override
  public String getDataSource() {
      return connection.getSessionInfo().getDataSource();
  }

  @Override
  public String getUrl() {
      return connection.getSessionInfo().getUrl();
  }

  @Override
  public String getServer() {
      return connection.getSessionInfo().getServer();
  }

  @Override
  public String getDriverName() {
      return connection.getSessionInfo().getDriverName();
  }

  @Override
  public int getServerTypeCode() {
      return connection.getSessionInfo().getServerTypeCode();
  }

  /**
   * Codes 0 through 5 have names; any other code is raised as an invalid enum value wrapped in
   * ConnectorRuntimeException.
   */
  @Override
  public String getServerType() {
      try {
          int code = getServerTypeCode();
          switch (code) {
          case 0:
              return "UNKNOWN";
          case 1:
              return "R2SERVER";
          case 2:
              return "R3SERVER";
          case 3:
              return "EXTERNAL";
          case 4:
              return "REGISTERED_EXTERNAL";
          case 5:
              return "SHM";
          default:
              throw new ConfigException("The Enum value '" + code + "' is invalid.");
          }
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getDatabase() {
      return connection.getSessionInfo().getDatabase();
  }

  @Override
  public int getPortNumber() {
      return connection.getSessionInfo().getPortNumber();
  }

  @Override
  public String getHost() {
      return connection.getSessionInfo().getHost();
  }

  @Override
  public String getDescription() {
      return connection.getSessionInfo().getDescription();
  }

  @Override
  public int getSecurityCode() {
      return connection.getSessionInfo().getSecurityCode();
  }

  /**
   * Uses the same code table as getServerType, but case 4 returns a different spelling.
   */
  @Override
  public String getSecurityType() {
      try {
          int code = getSecurityCode();
          switch (code) {
          case 0:
              return "UNKNOWN";
          case 1:
              return "R2SERVER";
          case 2:
              return "R3SERVER";
          case 3:
              return "EXTERNAL";
          case 4:
              return "REGESTERED_EXTERNAL";
          case 5:
              return "SHM";
          default:
              throw new ConfigException("The Enum value '" + code + "' is invalid.");
          }
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }

  }

  @Override
  public String getVersion() {
      return connection.getSessionInfo().getVersion();
  }

  @Override
  public int getStateCode() {
      return connection.getSessionInfo().getStateCode();
  }

  /**
   * Only codes 0 through 3 are valid states; others raise ConnectorRuntimeException.
   */
  @Override
  public String getStateName() {
      try {
          int code = getStateCode();
          switch (code) {
          case 0:
              return "STATE_UNKNOWN";
          case 1:
              return "STATE_OK";
          case 2:
              return "STATE_EXPIRED";
          case 3:
              return "STATE_CANT_BE_CHANGED";
          default:
              throw new ConfigException("The Enum value '" + code + "' is invalid.");
          }
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getLocale() {
      return connection.getSessionInfo().getLocale();
  }

  @Override
  public int getRoleCode() {
      return connection.getSessionInfo().getRoleCode();
  }

  /**
   * Only codes 0 through 2 are valid roles.
   */
  @Override
  public String getRoleName() {
      try {
          int code = getRoleCode();
          switch (code) {
          case 0:
              return "UNKNOWN";
          case 1:
              return "CLIENT";
          case 2:
              return "SERVER";
          default:
              throw new ConfigException("The Enum value '" + code + "' is invalid.");
          }
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getProfile() {
      return connection.getSessionInfo().getProfile();
  }

  @Override
  public int getTimeoutSeconds() {
      return connection.getSessionInfo().getTimeoutSeconds();
  }

  @Override
  public boolean isSecure() {
      return connection.getSessionInfo().isSecure();
  }

  @Override
  public String getToken() {
      return connection.getSessionInfo().getToken();
  }

  /**
   * The current connection config is replaced with a default ConnectionSettings, discarding the
   * host, user and password set by connect.
   */
  @Override
  public void resetSession() {
      try {
          connection.setConnectionConfig(new ConnectionSettings());
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  /**
   * This only installs a new ConnectionSettings built from the four values; it does not call
   * open().
   */
  @Override
  public void connect(String connectionstring, String host, String username, String password) {
      try {
          connection.setConnectionConfig(new ConnectionSettings(connectionstring, host, username, password));
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getConnectionName() {
      return connection.getConnectionConfig().getName();
  }

  @Override
  public void setCharsetName(String value) {
      try {
          connection.getConnectionConfig().setName(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getNetworkTypeCode() {
      return connection.getConnectionConfig().getNetworkTypeCode();
  }

  @Override
  public void setNetworkTypeCode(int value) {
      try {
          connection.getConnectionConfig().setNetworkTypeCode(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  /**
   * Matching ignores case and is the inverse of getNetworkType; for example "soap" stores code 3.
   * Null and unknown names are rejected.
   */
  @Override
  public void setNetworkType(String value) {
      try {
          if (value == null) {
              throw new ConfigException("The Enum string value can't be null.");
          } else if (value.equalsIgnoreCase("NET_WEAVER")) {
              setNetworkTypeCode(0);
          } else if (value.equalsIgnoreCase("CLASSIC")) {
              setNetworkTypeCode(1);
          } else if (value.equalsIgnoreCase("CLASSIC_UNICODE")) {
              setNetworkTypeCode(2);
          } else if (value.equalsIgnoreCase("SOAP")) {
              setNetworkTypeCode(3);
          } else if (value.equalsIgnoreCase("JAVA_CONNECTOR")) {
              setNetworkTypeCode(4);
          } else {
              throw new ConfigException("The Enum string value '" + value + "' is invalid.");
          }
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  /**
   * Codes 0 through 4 map back to the names accepted by setNetworkType.
   */
  @Override
  public String getNetworkType() {
      try {
          int code = getNetworkTypeCode();
          switch (code) {
          case 0:
              return "NET_WEAVER";
          case 1:
              return "CLASSIC";
          case 2:
              return "CLASSIC_UNICODE";
          case 3:
              return "SOAP";
          case 4:
              return "JAVA_CONNECTOR";
          default:
              throw new ConfigException("The Enum value '" + code + "' is invalid.");
          }
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getProxyHost() {
      return connection.getConnectionConfig().getProxyHost();
  }

  @Override
  public void setProxyHost(String value) {
      try {
          connection.getConnectionConfig().setProxyHost(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getProxyUser() {
      return connection.getConnectionConfig().getProxyUser();
  }

  @Override
  public void setProxyUser(String value) {
      try {
          connection.getConnectionConfig().setProxyUser(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getProxyPassword() {
      return connection.getConnectionConfig().getProxyPassword();
  }

  @Override
  public void setProxyPassword(String value) {
      try {
          connection.getConnectionConfig().setProxyPassword(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getProxyPort() {
      return connection.getConnectionConfig().getProxyPort();
  }

  @Override
  public void setProxyPort(String value) {
      try {
          connection.getConnectionConfig().setProxyPort(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getLogFile() {
      return connection.getConnectionConfig().getLogFile();
  }

  @Override
  public void setLogFile(String value) {
      try {
          connection.getConnectionConfig().setLogFile(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getLogLevelName() {
      return connection.getConnectionConfig().getLogLevelName();
  }

  @Override
  public void setLogLevelName(String value) {
      try {
          connection.getConnectionConfig().setLogLevelName(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getLogPath() {
      return connection.getConnectionConfig().getLogPath();
  }

  @Override
  public void setLogPath(String value) {
      try {
              connection.getConnectionConfig().setLogPath(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getLogLevel() {
      return connection.getConnectionConfig().getLogLevel();
  }

  @Override
  public void setLogLevel(int value) {
      try {
          connection.getConnectionConfig().setLogLevel(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getLogName() {
      return connection.getConnectionConfig().getLogName();
  }

  @Override
  public void setLogName(String value) {
      try {
          connection.getConnectionConfig().setLogName(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getPoolSize() {
      return connection.getPoolSize();
  }

  @Override
  public void setPoolSize(int value) {
      try {
          connection.setPoolSize(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getPoolTimeout() {
      return connection.getPoolTimeout();
  }

  @Override
  public void setPoolTimeout(int value) {
      try {
          connection.setPoolTimeout(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getCacheDirectory() {
      return connection.getCacheDirectory();
  }

  @Override
  public void setCacheDirectory(String value) {
      try {
          connection.setCacheDirectory(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getRetryCount() {
      return connection.getRetryCount();
  }

  @Override
  public int getWarningLevel() {
      return connection.getWarningLevel();
  }

  @Override
  public void setWarningLevel(int value) {
      try {
          connection.setWarningLevel(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getTransactionCode() {
      return connection.getTransactionCode();
  }

  /**
   * Only codes 0 and 1 are named; others raise ConnectorRuntimeException.
   */
  @Override
  public String getTransactionName() {
      try {
          int code = getTransactionCode();
          switch (code) {
          case 0:
              return "NOT_TRANSACTIONAL";
          case 1:
              return "TRANSACTIONAL";
          default:
              throw new ConfigException("The Enum value '" + code + "' is invalid.");
          }
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setTransactionCode(int value) {
     try {
            connection.setTransactionCode(value);
     } catch (ConfigException cex) {
         throw new ConnectorRuntimeException(cex);
     }
  }

  /**
   * Matching ignores case; "transactional" stores 1 and "not_transactional" stores 0.
   */
  @Override
  public void setTransactionName(String value) {
      try {
          if (value == null) {
              throw new ConfigException("The Enum string value can't be null.");
          } else if (value.equalsIgnoreCase("NOT_TRANSACTIONAL")) {
              setTransactionCode(0);
          } else if (value.equalsIgnoreCase("TRANSACTIONAL")) {
              setTransactionCode(1);
          } else {
              throw new ConfigException("The Enum string value '" + value + "' is invalid.");
          }
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setOption(String pair) {
      try {
          connection.setOption(pair);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setOptions(String function, String name, String value) {
      try {
          connection.setOptions(function, name, value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setNumericOption(String function, int value) {
      try {
          connection.setNumericOption(function, value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setMixedOption(String function, String name, int value) {
      try {
          connection.setMixedOption(function, name, value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void commit() {
      try {
          connection.disconnect();
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getOption(String key) {
      try {
          return connection.getOption(key);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void rollback() {
      try {
          connection.clearState();
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
   }

  @Override
  public void open() {
      try {
          connection.open();
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setPair(String key, String value) {
      try {
          connection.setPair(key, value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void close() {
      try {
          connection.close();
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void process(String value) {
      try {
          connection.process(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void begin() {
    try {
      connection.begin();
    } catch (ConfigException cex) {
      throw new ConnectorRuntimeException(cex);
    }
  }


  @Override
  public void flush() {
    try {
      connection.flush();
    } catch (ConfigException cex) {
      throw new ConnectorRuntimeException(cex);
    }
  }

  @Override
  public void reset() {
    try {
      connection.reset();
    } catch (ConfigException cex) {
      throw new ConnectorRuntimeException(cex);
    }
  }

  /**
   * The null check lets dispose run even when no server was created.
   */
  @Override
  public void dispose() { 
      // dispose data connection
    try {
      if (connection != null)
        connection.dispose();
    } catch (ConfigException cex) {
      throw new ConnectorRuntimeException(cex);
    }
  }
  
  // listener callbacks, forwarded when a listener is set
  @Override
  public void notifyFlag(String name, boolean[] data) {
    if (listener != null)
        listener.notifyFlag(name, data);
  }

  @Override
  public void notifyText(String text) {
    if (listener != null)
        listener.notifyText(text);
  }

  @Override
  public void notifyWarning(String warn) {
    if (listener != null)
        listener.notifyWarning(warn);
  }

  @Override
  public void notifyMessage(int code, String desc) {
    if (listener != null)
        listener.notifyMessage(code, desc);
  }

  @Override
  public void notifyDetails(String name, String amount, String msg) {
    if (listener != null)
        listener.notifyDetails(name, amount, msg);
  }

  @Override
  public void notifyInfo(String binds) {
    if (listener != null)
        listener.notifyInfo(binds);
  }

  @Override
  public void notifyError(String msg) {
    if (listener != null)
        listener.notifyError(msg);
  }

  @Override
  public void notifyStart() {
    if (listener != null)
        listener.notifyStart();
  }

  @Override
  public void notifyStop() {
    if (listener != null)
        listener.notifyStop();
  }

  @Override
  public void notifyDebug(String msg) {
    if (listener != null)
        listener.notifyDebug(msg);
  }

  @Override
  public void notifyTrace(String msg) {
    if (listener != null)
        listener.notifyTrace(msg);
  }
}
