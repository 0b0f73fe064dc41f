package LanriLor;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One MySQL-protocol client of the daemon: the handshake (mysql_native_password), then text
 * queries (COM_QUERY) and prepared statements (COM_STMT_PREPARE/EXECUTE, binary rows encoded by
 * MySqlTypes), each run on the client's own connection of the driver.
 */
class DaemonSession implements Runnable {
  private static final int CLIENT_CONNECT_WITH_DB = 0x8, CLIENT_PROTOCOL_41 = 0x200,
      CLIENT_SECURE_CONNECTION = 0x8000, CLIENT_PLUGIN_AUTH = 0x80000, CLIENT_LENENC_AUTH = 0x200000;
  private static final int CAPABILITIES = 0x1 | 0x4 | CLIENT_CONNECT_WITH_DB | CLIENT_PROTOCOL_41 | 0x2000
      | CLIENT_SECURE_CONNECTION | CLIENT_PLUGIN_AUTH | CLIENT_LENENC_AUTH;
  private static final String NATIVE_PASSWORD = "mysql_native_password";

  private final Socket socket;
  private final int id;
  private final String connectionString, user, password;
  private final Map<Integer, PreparedStatement> statements = new HashMap<Integer, PreparedStatement>();
  private final Map<Integer, int[]> parameterTypes = new HashMap<Integer, int[]>();
  private DataInputStream in;
  private OutputStream out;
  private int sequence;
  private Connection connection;

  DaemonSession(Socket socket, int id, String connectionString, String user, String password) {
    this.socket = socket;
    this.id = id;
    this.connectionString = connectionString;
    this.user = user;
    this.password = password;
  }

  public void run() {
    try (Socket s = socket) {
      in = new DataInputStream(s.getInputStream());
      out = s.getOutputStream();
      if (!handshake())
        return;
      while (true) {
        sequence = 0;
        PacketReader packet = new PacketReader(readPacket());
        int command = packet.readUnsignedByte();
        if (command == 1)
          return;
        try {
          dispatch(command, packet);
        } catch (SQLException e) {
          writeError(1105, e.getMessage());
        }
      }
    } catch (IOException e) {
      // the client went away
    } finally {
      try {
        if (connection != null)
          connection.close();
      } catch (SQLException e) {
      }
    }
  }

  private boolean handshake() throws IOException {
    byte[] scramble = new byte[20];
    SecureRandom random = new SecureRandom();
    for (int i = 0; i < scramble.length; i++)
      scramble[i] = (byte)(33 + random.nextInt(94));
    PacketWriter w = new PacketWriter();
    w.writeByte(10);
    w.writeNulString("5.7.0-sap2015");
    w.writeInt(id);
    w.writeBytes(Arrays.copyOf(scramble, 8));
    w.writeByte(0);
    w.writeShort(CAPABILITIES & 0xffff);
    w.writeByte(33);
    w.writeShort(2);
    w.writeShort(CAPABILITIES >>> 16);
    w.writeByte(21);
    w.writeBytes(new byte[10]);
    w.writeBytes(Arrays.copyOfRange(scramble, 8, 20));
    w.writeByte(0);
    w.writeNulString(NATIVE_PASSWORD);
    writePacket(w);

    PacketReader r = new PacketReader(readPacket());
    int caps = r.readInt();
    r.skip(4 + 1 + 23);
    String clientUser = r.readNulString();
    byte[] token;
    if ((caps & CLIENT_LENENC_AUTH) != 0)
      token = r.readBytes((int)r.readLength());
    else if ((caps & CLIENT_SECURE_CONNECTION) != 0)
      token = r.readBytes(r.readUnsignedByte());
    else
      token = r.readNulString().getBytes(StandardCharsets.UTF_8);
    if ((caps & CLIENT_CONNECT_WITH_DB) != 0 && r.remaining() > 0)
      r.readNulString();
    String plugin = (caps & CLIENT_PLUGIN_AUTH) != 0 && r.remaining() > 0 ? r.readNulString() : NATIVE_PASSWORD;
    if (!NATIVE_PASSWORD.equals(plugin)) {
      PacketWriter sw = new PacketWriter();
      sw.writeByte(0xfe);
      sw.writeNulString(NATIVE_PASSWORD);
      sw.writeBytes(scramble);
      sw.writeByte(0);
      writePacket(sw);
      token = readPacket();
    }
    if (!user.equals(clientUser) || !Arrays.equals(token, nativePassword(password, scramble))) {
      writeError(1045, "Access denied for user '" + clientUser + "'");
      return false;
    }
    writeOk(0);
    return true;
  }

  /** The mysql_native_password token: SHA1(pw) XOR SHA1(scramble + SHA1(SHA1(pw))); empty for no password. */
  static byte[] nativePassword(String password, byte[] scramble) {
    if (password.length() == 0)
      return new byte[0];
    try {
      MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
      byte[] stage1 = sha1.digest(password.getBytes(StandardCharsets.UTF_8));
      byte[] stage2 = sha1.digest(stage1);
      sha1.update(scramble);
      byte[] mix = sha1.digest(stage2);
      for (int i = 0; i < mix.length; i++)
        mix[i] ^= stage1[i];
      return mix;
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private Connection connection() throws SQLException {
    if (connection == null)
      connection = DriverManager.getConnection("jdbc:sap:" + connectionString);
    return connection;
  }

  private void dispatch(int command, PacketReader packet) throws IOException, SQLException {
    switch (command) {
    case 2: // COM_INIT_DB
    case 14: // COM_PING
    case 26: // COM_STMT_RESET
      writeOk(0);
      break;
    case 3: { // COM_QUERY
      String sql = packet.readRest();
      // MySQL clients set their own session variables (sql_mode, NAMES...) when they connect; SET @name goes to the driver
      if (sql.trim().regionMatches(true, 0, "SET ", 0, 4) && !sql.trim().matches("(?is)SET\\s+@[^@].*")) {
        writeOk(0);
        break;
      }
      try (Statement statement = connection().createStatement()) {
        if (statement.execute(sql))
          writeResultSet(statement.getResultSet(), false);
        else
          writeOk(statement.getUpdateCount());
      }
      break;
    }
    case 22: // COM_STMT_PREPARE
      prepare(packet.readRest());
      break;
    case 23: // COM_STMT_EXECUTE
      execute(packet);
      break;
    case 25: { // COM_STMT_CLOSE: no answer
      PreparedStatement statement = statements.remove(packet.readInt());
      if (statement != null)
        statement.close();
      break;
    }
    default:
      writeError(1047, "Unknown command " + command);
    }
  }

  private void prepare(String sql) throws IOException, SQLException {
    PreparedStatement statement = connection().prepareStatement(sql);
    int statementId = statements.size() + 1;
    while (statements.containsKey(statementId))
      statementId++;
    int params = countParameters(sql);
    statements.put(statementId, statement);
    parameterTypes.put(statementId, new int[params]);
    PacketWriter w = new PacketWriter();
    w.writeByte(0);
    w.writeInt(statementId);
    w.writeShort(0);
    w.writeShort(params);
    w.writeByte(0);
    w.writeShort(0);
    writePacket(w);
    if (params > 0) {
      for (int i = 0; i < params; i++)
        writeColumn("?", "", MySqlTypes.TYPE_VAR_STRING, 0);
      writeEof();
    }
  }

  /** The ? markers outside quoted text. */
  static int countParameters(String sql) {
    int count = 0;
    char quote = 0;
    for (char c : sql.toCharArray()) {
      if (quote != 0) {
        if (c == quote)
          quote = 0;
      } else if (c == '\'' || c == '"' || c == '`') {
        quote = c;
      } else if (c == '?') {
        count++;
      }
    }
    return count;
  }

  private void execute(PacketReader r) throws IOException, SQLException {
    int statementId = r.readInt();
    PreparedStatement statement = statements.get(statementId);
    if (statement == null) {
      writeError(1243, "Unknown prepared statement handler (" + statementId + ")");
      return;
    }
    r.skip(1 + 4);
    int[] types = parameterTypes.get(statementId);
    int params = types.length;
    if (params > 0) {
      byte[] nulls = r.readBytes((params + 7) / 8);
      if (r.readUnsignedByte() == 1) // else the types of the statement's previous execute
        for (int i = 0; i < params; i++)
          types[i] = r.readShort() & 0xff;
      for (int i = 0; i < params; i++) {
        if ((nulls[i / 8] & (1 << (i % 8))) != 0) {
          statement.setNull(i + 1, Types.VARCHAR);
          continue;
        }
        Object value = readParameter(types[i], r);
        if (value instanceof DateValue)
          statement.setString(i + 1, ((DateValue)value).toDateTimeString());
        else
          statement.setObject(i + 1, value);
      }
    }
    if (statement.execute())
      writeResultSet(statement.getResultSet(), true);
    else
      writeOk(statement.getUpdateCount());
  }

  private static Object readParameter(int type, PacketReader r) throws IOException {
    switch (type) {
    case MySqlTypes.TYPE_INT24:
      return r.readInt();
    case MySqlTypes.TYPE_YEAR:
      return r.readShort();
    case MySqlTypes.TYPE_TINY:
    case MySqlTypes.TYPE_SHORT:
    case MySqlTypes.TYPE_LONG:
    case MySqlTypes.TYPE_FLOAT:
    case MySqlTypes.TYPE_DOUBLE:
    case MySqlTypes.TYPE_LONGLONG:
    case MySqlTypes.TYPE_TIMESTAMP:
    case MySqlTypes.TYPE_DATETIME:
    case MySqlTypes.TYPE_DATE:
    case MySqlTypes.TYPE_TIME:
    case MySqlTypes.TYPE_VARCHAR:
    case MySqlTypes.TYPE_BLOB:
    case MySqlTypes.TYPE_VAR_STRING:
    case MySqlTypes.TYPE_STRING:
      return MySqlTypes.readValue(type, r, -1);
    default: // decimals, bits, enums and blobs come as length-encoded text
      return r.readString(-1);
    }
  }

  private void writeResultSet(ResultSet rs, boolean binary) throws IOException, SQLException {
    try (ResultSet results = rs) {
      ResultSetMetaData meta = results.getMetaData();
      int count = meta.getColumnCount();
      int[] jdbcTypes = new int[count];
      int[] codes = new int[count];
      int[] lengths = new int[count];
      PacketWriter w = new PacketWriter();
      w.writeLength(count);
      writePacket(w);
      for (int i = 0; i < count; i++) {
        jdbcTypes[i] = meta.getColumnType(i + 1);
        codes[i] = MySqlTypes.toTypeCode(typeName(jdbcTypes[i]));
        lengths[i] = Math.max(meta.getColumnDisplaySize(i + 1), 0);
        writeColumn(meta.getColumnLabel(i + 1), meta.getTableName(i + 1), codes[i], lengths[i]);
      }
      writeEof();
      while (results.next()) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
          values[i] = results.getString(i + 1);
          if (values[i] != null && (jdbcTypes[i] == Types.BOOLEAN || jdbcTypes[i] == Types.BIT))
            values[i] = results.getBoolean(i + 1) ? "1" : "0";
        }
        w = new PacketWriter();
        if (binary) {
          w.writeByte(0);
          byte[] nulls = new byte[(count + 9) / 8];
          for (int i = 0; i < count; i++)
            if (values[i] == null)
              nulls[(i + 2) / 8] |= 1 << ((i + 2) % 8);
          w.writeBytes(nulls);
          for (int i = 0; i < count; i++)
            if (values[i] != null)
              MySqlTypes.writeValue(codes[i], w, 0, values[i]);
        } else {
          for (int i = 0; i < count; i++) {
            String text = formatValue(codes[i], values[i]);
            if (text == null)
              w.writeByte(0xfb);
            else
              w.writeString(text, 0);
          }
        }
        writePacket(w);
      }
      writeEof();
    }
  }

  private static String formatValue(int code, String value) {
    try {
      return MySqlTypes.formatValue(code, value);
    } catch (DataException e) {
      return value;
    }
  }

  /** The type name MySqlTypes maps to a wire type code. */
  static String typeName(int jdbcType) {
    switch (jdbcType) {
    case Types.INTEGER:
    case Types.SMALLINT:
    case Types.TINYINT:
      return "Int32";
    case Types.BIGINT:
      return "Long";
    case Types.DOUBLE:
    case Types.FLOAT:
    case Types.REAL:
      return "Double";
    case Types.DATE:
      return "Date";
    case Types.TIMESTAMP:
      return "DateTime";
    case Types.BOOLEAN:
    case Types.BIT:
      return "Boolean";
    default:
      return "String";
    }
  }

  private void writeColumn(String name, String table, int type, int length) throws IOException {
    PacketWriter w = new PacketWriter();
    w.writeString("def", 0);
    w.writeString("", 0);
    w.writeString(table == null ? "" : table, 0);
    w.writeString(table == null ? "" : table, 0);
    w.writeString(name, 0);
    w.writeString(name, 0);
    w.writeByte(0x0c);
    w.writeShort(33);
    w.writeInt(length);
    w.writeByte(type);
    w.writeShort(0);
    w.writeByte(type == MySqlTypes.TYPE_DOUBLE ? 31 : 0);
    w.writeShort(0);
    writePacket(w);
  }

  private void writeOk(long affectedRows) throws IOException {
    PacketWriter w = new PacketWriter();
    w.writeByte(0);
    w.writeLength(Math.max(affectedRows, 0));
    w.writeLength(0);
    w.writeShort(2);
    w.writeShort(0);
    writePacket(w);
  }

  private void writeEof() throws IOException {
    PacketWriter w = new PacketWriter();
    w.writeByte(0xfe);
    w.writeShort(0);
    w.writeShort(2);
    writePacket(w);
  }

  private void writeError(int code, String message) throws IOException {
    PacketWriter w = new PacketWriter();
    w.writeByte(0xff);
    w.writeShort(code);
    w.writeBytes("#HY000".getBytes(StandardCharsets.US_ASCII));
    w.writeBytes(String.valueOf(message).getBytes(StandardCharsets.UTF_8));
    writePacket(w);
  }

  private byte[] readPacket() throws IOException {
    byte[] header = new byte[4];
    in.readFully(header);
    int length = (header[0] & 0xff) | (header[1] & 0xff) << 8 | (header[2] & 0xff) << 16;
    sequence = (header[3] & 0xff) + 1;
    byte[] payload = new byte[length];
    in.readFully(payload);
    return payload;
  }

  private void writePacket(PacketWriter w) throws IOException {
    byte[] payload = w.toByteArray();
    byte[] header = { (byte)payload.length, (byte)(payload.length >> 8), (byte)(payload.length >> 16), (byte)sequence++ };
    out.write(header);
    out.write(payload);
    out.flush();
  }
}
