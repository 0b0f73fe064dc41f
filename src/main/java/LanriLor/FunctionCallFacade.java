/*
 * Adapts a FunctionCallCore to the FunctionCallApi interface and passes the core's callbacks on to
 * an optional FunctionCallListener. Most methods either call the core or pick an entry by
 * zero-based position from one of its lists: row fields from getColumns, receive parameters from
 * connectSap, reply parameters from disconnectSap, and table parameters from getTableParams.
 * Others read the session info or connection settings objects. Checked ConfigException is rethrown
 * as the unchecked ConnectorRuntimeException, and integer codes are translated to and from fixed
 * upper-case names.
 */
package LanriLor;

import java.io.UnsupportedEncodingException;

/**
  FunctionCallFacade implements FunctionCallApi by delegating to a FunctionCallCore.
*/
public class FunctionCallFacade implements FunctionCallApi {

  public static final int STATUS_OFF = 0;
  public static final int STATUS_ON = 1;

  // fields
  private FunctionCallCore connection = null;
  /**
   * Optional receiver of the core's callbacks; each notify method checks it for null, so with no
   * listener the events are dropped. It can be replaced at any time through setListener.
   */
  private FunctionCallListener listener = null;

  // constructors
  public FunctionCallFacade() {
    // Delegates with a null listener, so callbacks are discarded until setListener supplies one.
    this((FunctionCallListener) null);
  }

  /**
   * The listener is stored before the FunctionCallCore is built because the server gets this object as
   * its callback target, and every notify method reads the listener field.
   */
  public FunctionCallFacade(FunctionCallListener listener) { 
    // set listener first
    this.listener = listener;  
    // init data connection
    try {
      connection = new FunctionCallCore(this, this);
      connection.initializing = true;

      // These defaults are applied while the core's initializing flag is true. The flag is cleared
      // after the block whether or not one of these setters threw, since the empty catch swallows
      // that exception.
      connection.setAsync(false);

      // Defaults are a timeout of 60 and transaction mode 0, which getTransactionModeName reports as
      // NOT_TRANSACTIONAL.
      connection.setTimeout(60);
      connection.setTransactionMode(0);

    } catch (ConfigException cex) {}
    connection.initializing = false;
  }

  @Override
  public void setListener(FunctionCallListener listener) {
      // Takes effect from the next notify call onward; null stops forwarding without affecting the
      // core.
      this.listener = listener;
  }

  @Override
  public void removeRowField(int pos) {
      // pos is a zero-based index into the column list and must be in 0..getRowFieldCount()-1;
      // later entries shift down by one.
      connection.getColumns().removeElementAt(pos);
  }

  @Override
  public void clearRowFields() {
      // Afterwards getRowFieldCount() is 0, so any position-based row field call needs addRowField
      // first.
      connection.getColumns().clear();
  }

  @Override
  public void addRowField() {
      // The new empty entry goes at the end, so afterwards its index is getRowFieldCount()-1.
      connection.getColumns().add(new ColumnEntry());
  }

  @Override
  public int getRowFieldCount() {
      // This size bounds the pos argument of the row field methods; with 3 entries the valid
      // positions are 0, 1 and 2.
      return connection.getColumns().size();
  }

  @Override
  public int getRowFieldType(int pos) {
      // Type, size and name can only be read through this class. Of the per-field properties, only
      // direction and the value have setters here.
      return ((ColumnEntry) connection.getColumns().elementAt(pos)).getType();
  }

  @Override
  public int getRowFieldSize(int pos) {
      return ((ColumnEntry) connection.getColumns().elementAt(pos)).getSize();
  }

  @Override
  public String getRowFieldName(int pos) {
      return ((ColumnEntry) connection.getColumns().elementAt(pos)).getName();
  }

  @Override
  public int getRowFieldDirection(int pos) {
      return ((ColumnEntry) connection.getColumns().elementAt(pos)).getDirection();
  }

  @Override
  public void setRowFieldDirection(int pos, int direction) {
      try {
          ((ColumnEntry) connection.getColumns().elementAt(pos)).setDirection(direction);
      } catch (ConfigException cex) {
          // FunctionCallApi methods throw only unchecked exceptions, so each checked ConfigException
          // is wrapped; every setter below follows this pattern.
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public byte[] getRowFieldBytes(int pos) {
      // No copy is made in this method, unlike the whole-array setters, which clone their input.
      return ((ColumnEntry) connection.getColumns().elementAt(pos)).getBytes();
  }

  @Override
  public String getRowFieldString(int pos) {
      // The charset name is read before the try so it can appear in the error message. It is
      // fetched from the core on each call, so a change there affects the next read.
      String charset = connection.getCharsetName();
      try {
          byte[] bytes = ((ColumnEntry) connection.getColumns().elementAt(pos)).getBytes();
          // An empty charset name falls back to the platform default; a name such as UTF-8 decodes
          // the stored bytes with that charset.
          return !charset.isEmpty() ? new String(bytes, charset) : new String(bytes);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      } catch (UnsupportedEncodingException uee) {
          // An unknown charset name is reported as a ConfigException that names the charset,
          // wrapped like the other failures.
          throw new ConnectorRuntimeException(new ConfigException("Cannot get Columns_Value as String using charset '" + charset + "'. " + uee.getMessage()));
      }
  }

  @Override
  public void setRowFieldBytes(int pos, byte[] value) {
      // The array is cloned so that later changes to the caller's array do not alter the stored
      // value; null is passed on as null.
      try {
          ((ColumnEntry) connection.getColumns().elementAt(pos)).setBytes(value != null ? (byte[]) value.clone() : null);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setRowFieldBytes(int pos, byte[] value, int start, int length) {
      // The range variant stores whatever ByteUtil.copyRange returns for value, start and length,
      // so the handling of that slice is decided there.
      try {
          ((ColumnEntry) connection.getColumns().elementAt(pos)).setBytes(ByteUtil.copyRange(value, start, length));
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setRowFieldString(int pos, String value) {
      // String.getBytes() encodes with the platform default charset; getCharsetName() is not
      // consulted when writing. A null value throws NullPointerException, which the
      // ConfigException catch does not intercept.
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
  public int getTableParamCount() {
      // The table parameters are taken from getTableParams() on every access, so count, name and
      // structure are looked up anew on each call.
      return connection.getTableParams().size();
  }

  @Override
  public String getTableParamName(int pos) {
      // pos must lie in 0..getTableParamCount()-1. Each entry is a FieldInfo: its name is returned
      // here, and its label is what getTableParamStructure returns.
      return ((FieldInfo) connection.getTableParams().elementAt(pos)).getName();
  }

  @Override
  public String getTableParamStructure(int pos) {
      return ((FieldInfo) connection.getTableParams().elementAt(pos)).getLabel();
  }


  @Override
  public boolean isStreaming() {
    return connection.isStreaming();
  }

  @Override
  public void setStreaming(boolean value) {
    try {
      connection.setStreaming(value);
    } catch (ConfigException cex) {
      throw new ConnectorRuntimeException(cex);
    }
  }

  @Override
  public boolean isLocked() {
    return connection.isLocked();
  }

  @Override
  public void setLocked(boolean value) {
    try {
      connection.setLocked(value);
    } catch (ConfigException cex) {
      throw new ConnectorRuntimeException(cex);
    }
  }

  @Override
  public void removeReceiveParam(int pos) {
      // Receive parameters are the FieldEntry list returned by connectSap(). Each ReceiveParam
      // method below works on that list by zero-based pos, and a removal shifts later entries down
      // by one.
      connection.connectSap().removeElementAt(pos);
  }

  @Override
  public void clearReceiveParams() {
      connection.connectSap().clear();
  }

  @Override
  public void addReceiveParam() {
      // The empty FieldEntry is appended, so its index becomes getReceiveParamCount()-1, ready to
      // be filled through the ReceiveParam setters.
      connection.connectSap().add(new FieldEntry());
  }

  @Override
  public void addReceiveParam(String name, byte[] value, int start, int length) {
      // The value array is cloned before it is stored, so the caller may reuse its buffer. A null
      // value stays null, and start and length are handed to FieldEntry unchanged.
      connection.connectSap().add(new FieldEntry(name, (value != null ? (byte[]) value.clone(): null), start, length));
  }

  @Override
  public void addReceiveParam(String name, String tablename, int offset) {
      // This form gives a table name and an offset instead of a byte value.
      connection.connectSap().add(new FieldEntry(name, tablename, offset));
  }

  @Override
  public int getReceiveParamCount() {
      // Bounds pos for each ReceiveParam accessor, as getRowFieldCount does for row fields.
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
      // Decoded the same way as getRowFieldString: with the core's charset when it is non-empty,
      // otherwise with the platform default.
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
      // Encodes with the platform default charset, as setRowFieldString does; a null value throws
      // NullPointerException.
      try {
          ((FieldEntry) connection.connectSap().elementAt(pos)).setBytes(value.getBytes());
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  // ReplyParam support
  @Override
  public void removeReplyParam(int pos) {
      // Reply parameters follow the same pattern as the receive parameters but live in the
      // separate list from disconnectSap(), so the counts and positions of the two lists are
      // independent.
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
  public int getTableIndex() {
      // Table index and row index are plain core properties; their setters pass the value through,
      // and a ConfigException from the core surfaces as ConnectorRuntimeException.
      return connection.getTableIndex();
  }

  @Override
  public void setTableIndex(int value) {
      try {
          connection.setTableIndex(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public byte[] getRowData() {
      return connection.getRowData();
  }

  @Override
  public void setRowData(byte[] value) {
      try {
          // The row data is cloned on set; getRowData returns whatever the server holds without
          // cloning here.
          connection.setRowData((value != null ? (byte[]) value.clone() : null));
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setRowDataRange(byte[] value, int start, int length) {
      try {
          connection.setRowData(ByteUtil.copyRange(value, start, length));
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setRowData(String value) {
      try {
          // The String overload encodes with the platform default charset, and a null value throws
          // NullPointerException before reaching the core.
          connection.setRowData(value.getBytes());
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getRowIndex() {
      return connection.getRowIndex();
  }

  @Override
  public void setRowIndex(int value) {
      try {
          connection.setRowIndex(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getClient() {
      // Session details are read from the object returned by getSessionInfo() on each call; this
      // class offers no setters for them.
      return connection.getSessionInfo().getSchema();
  }

  @Override
  public String getSystemId() {
      return connection.getSessionInfo().getCatalog();
  }

  @Override
  public String getUser() {
      return connection.getSessionInfo().getUser();
  }

  @Override
  public String getPartnerCodepage() {
      return connection.getSessionInfo().getPassword();
  }

  @Override
  public String getDestination() {
      return connection.getSessionInfo().getDataSource();
  }

  @Override
  public String getUrl() {
      return connection.getSessionInfo().getUrl();
  }

  @Override
  public String getPartnerHost() {
      return connection.getSessionInfo().getServer();
  }

  @Override
  public String getProgramName() {
      return connection.getSessionInfo().getDriverName();
  }

  @Override
  public int getServerTypeCode() {
      // Raw code behind getServerType; read this instead when an unrecognised code must not raise
      // an exception.
      return connection.getSessionInfo().getServerTypeCode();
  }

  @Override
  public String getServerType() {
      try {
          int code = getServerTypeCode();
          // Codes 0 to 5 map to fixed names; for example, 3 gives EXTERNAL. Any other code throws
          // ConfigException, which the catch below rewraps as ConnectorRuntimeException.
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
  public String getSystemNumber() {
      return connection.getSessionInfo().getDatabase();
  }

  @Override
  public int getPortNumber() {
      return connection.getSessionInfo().getPortNumber();
  }

  @Override
  public String getOwnHost() {
      return connection.getSessionInfo().getHost();
  }

  @Override
  public String getDescription() {
      return connection.getSessionInfo().getDescription();
  }

  @Override
  public int getOwnTypeCode() {
      return connection.getSessionInfo().getSecurityCode();
  }

  @Override
  public String getOwnType() {
      try {
          // The code comes from the session's getSecurityCode() and is mapped over the same 0 to 5
          // range as getServerType.
          int code = getOwnTypeCode();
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
  public String getPartnerRelease() {
      return connection.getSessionInfo().getVersion();
  }

  @Override
  public int getPasswordStateCode() {
      return connection.getSessionInfo().getStateCode();
  }

  @Override
  public String getPasswordStateName() {
      try {
          // Only codes 0 to 3 are named; for example, 2 gives STATE_EXPIRED, and 4 or above raises
          // ConnectorRuntimeException.
          int code = getPasswordStateCode();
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
  public String getLanguage() {
      return connection.getSessionInfo().getLocale();
  }

  @Override
  public int getRoleCode() {
      return connection.getSessionInfo().getRoleCode();
  }

  @Override
  public String getRoleName() {
      try {
          // Three codes are named here: 0, 1 and 2. Any other value raises
          // ConnectorRuntimeException.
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
  public String getOwnCodepage() {
      return connection.getSessionInfo().getProfile();
  }

  @Override
  public int getTimeoutSeconds() {
      // This reads the session info, while getTimeout and setTimeout use the core's own timeout,
      // which the constructor sets to 60. The two values need not agree.
      return connection.getSessionInfo().getTimeoutSeconds();
  }

  @Override
  public boolean isSecure() {
      return connection.getSessionInfo().isSecure();
  }

  @Override
  public String getConversationId() {
      return connection.getSessionInfo().getToken();
  }

  /**
   * The current connection config is replaced with a default ConnectionSettings, discarding the
   * host, user and password set by connect.
   */
  @Override
  public void resetCredentials() {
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
  public void setCredentials(String connectionstring, String host, String username, String password) {
      try {
          connection.setConnectionConfig(new ConnectionSettings(connectionstring, host, username, password));
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getConnectionDestination() {
      // The connection settings accessors act on whatever object getConnectionConfig() returns at
      // call time. setCredentials and resetCredentials each hand the core a fresh
      // ConnectionSettings, so call these setters after them when their values must apply.
      return connection.getConnectionConfig().getName();
  }

  @Override
  public void setConnectionDestination(String value) {
      try {
          connection.getConnectionConfig().setName(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getNetworkTypeCode() {
      // Raw code behind getNetworkType; setNetworkType converts a name into this code.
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

  @Override
  public void setNetworkType(String value) {
      try {
          // Names match case-insensitively; for example, "classic_unicode" becomes code 2. Null
          // and unknown names raise ConfigException, which is rewrapped below.
          if (value == null) {
              throw new ConfigException("The Enum string value can't be null.");
          } else if (value.equalsIgnoreCase("NET_WEAVER")) {
              // setNetworkTypeCode wraps its own ConfigException, so the catch at the end only
              // sees the null and unknown-name cases.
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

  @Override
  public String getNetworkType() {
      try {
          int code = getNetworkTypeCode();
          // Reverse of setNetworkType: codes 0 to 4 map back to the upper-case names, so a name
          // set there in lower case reads back in upper case.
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
  public String getConnectionHost() {
      return connection.getConnectionConfig().getProxyHost();
  }

  @Override
  public void setConnectionHost(String value) {
      try {
          connection.getConnectionConfig().setProxyHost(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getConnectionUser() {
      return connection.getConnectionConfig().getProxyUser();
  }

  @Override
  public void setConnectionUser(String value) {
      try {
          connection.getConnectionConfig().setProxyUser(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getConnectionPassword() {
      return connection.getConnectionConfig().getProxyPassword();
  }

  @Override
  public void setConnectionPassword(String value) {
      try {
          connection.getConnectionConfig().setProxyPassword(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getConnectionSystemNumber() {
      return connection.getConnectionConfig().getProxyPort();
  }

  @Override
  public void setConnectionSystemNumber(String value) {
      try {
          connection.getConnectionConfig().setProxyPort(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getConnectionClient() {
      return connection.getConnectionConfig().getLogFile();
  }

  @Override
  public void setConnectionClient(String value) {
      try {
          connection.getConnectionConfig().setLogFile(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getConnectionLanguage() {
      return connection.getConnectionConfig().getLogLevelName();
  }

  @Override
  public void setConnectionLanguage(String value) {
      try {
          connection.getConnectionConfig().setLogLevelName(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getConnectionRfcUrl() {
      return connection.getConnectionConfig().getLogPath();
  }

  @Override
  public void setConnectionRfcUrl(String value) {
      try {
              connection.getConnectionConfig().setLogPath(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getConnectionTraceLevel() {
      return connection.getConnectionConfig().getLogLevel();
  }

  @Override
  public void setConnectionTraceLevel(int value) {
      try {
          connection.getConnectionConfig().setLogLevel(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getConnectionGatewayService() {
      return connection.getConnectionConfig().getLogName();
  }

  @Override
  public void setConnectionGatewayService(String value) {
      try {
          connection.getConnectionConfig().setLogName(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getRowCount() {
      return connection.rowCount();
  }

  @Override
  public void setRowCount(int value) {
      try {
          connection.setRowCount(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getTableType() {
      return connection.getTableType();
  }

  @Override
  public void setTableType(int value) {
      try {
          connection.setTableType(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public String getTransactionId() {
      return connection.getTransactionId();
  }

  @Override
  public void setTransactionId(String value) {
      try {
          connection.setTransactionId(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getTableCount() {
      // The table count is only read from the core; this class has no setter for it.
      return connection.getTableCount();
  }

  @Override
  public int getTimeout() {
      // Unless setTimeout has changed it, this reads the 60 set by the constructor.
      return connection.getTimeout();
  }

  @Override
  public void setTimeout(int value) {
      try {
          connection.setTimeout(value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public int getTransactionMode() {
      return connection.getTransactionMode();
  }

  @Override
  public String getTransactionModeName() {
      try {
          // Code 0 gives NOT_TRANSACTIONAL, the constructor's default, and 1 gives TRANSACTIONAL.
          // Other codes raise ConnectorRuntimeException.
          int code = getTransactionMode();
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
  public void setTransactionMode(int value) {
     try {
            connection.setTransactionMode(value);
     } catch (ConfigException cex) {
         throw new ConnectorRuntimeException(cex);
     }
  }

  @Override
  public void setTransactionModeName(String value) {
      try {
          // The two names match case-insensitively, so "transactional" sets mode 1.
          // setTransactionMode wraps its own failures, which leaves the catch below for null and
          // unknown names.
          if (value == null) {
              throw new ConfigException("The Enum string value can't be null.");
          } else if (value.equalsIgnoreCase("NOT_TRANSACTIONAL")) {
              setTransactionMode(0);
          } else if (value.equalsIgnoreCase("TRANSACTIONAL")) {
              setTransactionMode(1);
          } else {
              throw new ConfigException("The Enum string value '" + value + "' is invalid.");
          }
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void loadFunction(String pair) {
      try {
          connection.loadFunction(pair);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setTableField(String function, String name, String value) {
      try {
          connection.setTableField(function, name, value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void setTableRowCount(String function, int value) {
      try {
          connection.setTableRowCount(function, value);
      } catch (ConfigException cex) {
          throw new ConnectorRuntimeException(cex);
      }
  }

  @Override
  public void addTableParameter(String function, String name, int value) {
      try {
          connection.addTableParameter(function, name, value);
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
  public void setRequestParameter(String key, String value) {
      try {
          connection.setRequestParameter(key, value);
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
  public void callFunction(String value) {
      try {
          connection.callFunction(value);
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
  public void readTable() {
    try {
      connection.loadTable();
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

  @Override
  public void dispose() { 
      // dispose data connection
    try {
      // Unlike the other methods, this one checks connection for null before use, so dispose does
      // not fail when no core is assigned.
      if (connection != null)
        connection.dispose();
    } catch (ConfigException cex) {
      throw new ConnectorRuntimeException(cex);
    }
  }
  
  // listener callbacks, forwarded when a listener is set
  @Override
  public void notifyFlag(String name, boolean[] data) {
    // The listener is read at call time, so one set later through setListener receives the
    // following callbacks; each notify method below has this same guard.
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

  /**
   * With no listener set, error messages from the core are dropped here without being rethrown or
   * logged.
   */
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
