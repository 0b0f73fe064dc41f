package LanriLor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import static org.junit.jupiter.api.Assertions.*;

/** The daemon's server, entered behind its licence check, with a MySQL-protocol client. */
class DaemonTest {
  static DaemonBase daemon;

  @BeforeAll
  static void listen() throws Exception {
    daemon = new DaemonBase();
    daemon.configure(CommandLine.parse(new String[] { "-port", "0", "-user", "sap", "-password", "secret", "-connection", "ConnectionType=Soap" }));
    daemon.listen();
  }

  @AfterAll
  static void stop() throws Exception {
    daemon.stop();
  }

  static String url() {
    return "jdbc:mariadb://127.0.0.1:" + daemon.getPort() + "/";
  }

  @Test
  void startRefusesWithoutALicense() {
    Exception e = assertThrows(Exception.class, () -> new DaemonBase().start());
    assertEquals("The daemon is not licensed.", e.getMessage());
    assertThrows(Exception.class, () -> new DaemonBase().applyLicense(null, "product"));
  }

  @Test
  void wrongPasswordIsDenied() {
    SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url(), "sap", "wrong"));
    assertEquals(1045, e.getErrorCode());
  }

  @Test
  void aFailingQueryComesBackAsAnError() throws Exception {
    try (Connection c = DriverManager.getConnection(url(), "sap", "secret")) {
      assertTrue(c.isValid(2));
      assertThrows(SQLException.class, () -> c.createStatement().executeQuery("SELECT X FROM NOTHING"));
      assertTrue(c.isValid(2));
    }
  }
}
