package LanriLor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.SapSystem;

import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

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
}
