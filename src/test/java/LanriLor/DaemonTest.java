package LanriLor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.SapSystem;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

/** The daemon's server, entered behind its licence check, with a MySQL-protocol client and the SAP stand-in. */
class DaemonTest {
  static SapSystem sap;
  static DaemonBase daemon;

  @BeforeAll
  static void listen() throws Exception {
    sap = new SapSystem(Paths.get("stubs/standin/data"));
    String connection = "ConnectionType=Soap;RFCUrl=http://127.0.0.1:" + sap.start(0) + "/sap/bc/soap/rfc;User=DEVELOPER;Password=Secret01;Client=001";
    daemon = new DaemonBase();
    daemon.configure(CommandLine.parse(new String[] { "-port", "0", "-user", "sap", "-password", "secret", "-connection", connection }));
    daemon.listen();
  }

  @AfterAll
  static void stop() throws Exception {
    daemon.stop();
    sap.stop();
  }

  static Connection connect(String options) throws SQLException {
    return DriverManager.getConnection("jdbc:mariadb://127.0.0.1:" + daemon.getPort() + "/" + options, "sap", "secret");
  }

  @Test
  void wrongPasswordIsDenied() {
    SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection("jdbc:mariadb://127.0.0.1:" + daemon.getPort() + "/", "sap", "wrong"));
    assertEquals(1045, e.getErrorCode());
  }

  @Test
  void textQueriesRunOnSap() throws Exception {
    try (Connection c = connect("")) {
      ResultSet rs = c.createStatement().executeQuery("SELECT CARRID, CARRNAME FROM SCARR WHERE CARRID = 'LH'");
      assertTrue(rs.next());
      assertEquals("LH Lufthansa", rs.getString(1) + " " + rs.getString("CARRNAME"));
      assertFalse(rs.next());
      SQLException e = assertThrows(SQLException.class, () -> c.createStatement().executeQuery("SELECT X FROM NOTHING"));
      assertEquals(1105, e.getErrorCode());
      assertTrue(c.isValid(2));
    }
  }

  @Test
  void setOfAVariableReachesTheDriver() throws Exception {
    try (Connection c = connect("")) {
      c.createStatement().execute("SET @v = 'LH'");
      ResultSet rs = c.createStatement().executeQuery("SELECT CARRNAME FROM SCARR WHERE CARRID = @v");
      assertTrue(rs.next());
      assertEquals("Lufthansa", rs.getString(1));
    }
  }

  @Test
  void preparedStatementsUseTheBinaryProtocol() throws Exception {
    try (Connection c = connect("?useServerPrepStmts=true")) {
      PreparedStatement s = c.prepareStatement("SELECT CARRID, CONNID, FLDATE, SEATSOCC FROM SFLIGHT WHERE CARRID = ? ORDER BY SEATSOCC DESC");
      s.setString(1, "LH");
      ResultSet rs = s.executeQuery();
      assertTrue(rs.next());
      assertEquals("LH", rs.getString("CARRID"));
      assertNotNull(rs.getDate("FLDATE"));
      int previous = rs.getInt("SEATSOCC");
      while (rs.next()) {
        assertTrue(rs.getInt("SEATSOCC") <= previous);
        previous = rs.getInt("SEATSOCC");
      }
    }
  }

  /** As the C client library does: the parameter types are sent on the first execute only (new-params-bound flag 1, then 0). */
  @Test
  void reExecuteWithoutTypesKeepsTheFirstTypes() throws Exception {
    try (Socket s = new Socket("127.0.0.1", daemon.getPort())) {
      s.setSoTimeout(10000);
      DataInputStream in = new DataInputStream(s.getInputStream());
      OutputStream out = s.getOutputStream();
      PacketReader greeting = new PacketReader(read(in));
      greeting.skip(1);
      greeting.readNulString();
      greeting.skip(4);
      byte[] scramble = Arrays.copyOf(greeting.readBytes(8), 20);
      greeting.skip(1 + 2 + 1 + 2 + 2 + 1 + 10);
      System.arraycopy(greeting.readBytes(12), 0, scramble, 8, 12);
      PacketWriter w = new PacketWriter();
      w.writeInt(0x200 | 0x8000);
      w.writeInt(1 << 24);
      w.writeByte(33);
      w.writeBytes(new byte[23]);
      w.writeNulString("sap");
      byte[] token = DaemonSession.nativePassword("secret", scramble);
      w.writeByte(token.length);
      w.writeBytes(token);
      write(out, w, 1);
      assertEquals(0, read(in)[0]);
      w = new PacketWriter();
      w.writeByte(22);
      w.writeBytes("SELECT CARRID, CONNID FROM SFLIGHT WHERE SEATSMAX = ?".getBytes("UTF-8"));
      write(out, w, 0);
      PacketReader prepared = new PacketReader(read(in));
      prepared.skip(1);
      int id = prepared.readInt();
      read(in);
      read(in);
      assertEquals("[AA 0017, LH 0402]", execute(in, out, id, 1, 385));
      assertEquals("[AF 0820]", execute(in, out, id, 0, 330));
    }
  }

  private static String execute(DataInputStream in, OutputStream out, int id, int bound, int value) throws IOException {
    PacketWriter w = new PacketWriter();
    w.writeByte(23);
    w.writeInt(id);
    w.writeByte(0);
    w.writeInt(1);
    w.writeByte(0);
    w.writeByte(bound);
    if (bound == 1)
      w.writeShort(MySqlTypes.TYPE_LONG);
    w.writeInt(value);
    write(out, w, 0);
    int columns = read(in)[0];
    for (int i = 0; i <= columns; i++)
      read(in);
    java.util.List<String> rows = new java.util.ArrayList<String>();
    for (byte[] row; (row = read(in))[0] == 0; ) {
      PacketReader r = new PacketReader(row);
      r.skip(2);
      rows.add(r.readString(-1) + " " + r.readString(-1));
    }
    return rows.toString();
  }

  private static byte[] read(DataInputStream in) throws IOException {
    byte[] header = new byte[4];
    in.readFully(header);
    byte[] payload = new byte[(header[0] & 0xff) | (header[1] & 0xff) << 8];
    in.readFully(payload);
    return payload;
  }

  private static void write(OutputStream out, PacketWriter w, int sequence) throws IOException {
    byte[] payload = w.toByteArray();
    out.write(new byte[] { (byte)payload.length, (byte)(payload.length >> 8), 0, (byte)sequence });
    out.write(payload);
    out.flush();
  }
}
