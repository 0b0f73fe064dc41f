package LanriLor;

import cdata.jdbc.sap.SAPConnection;
import cdata.jdbc.sap.SAPDriver;
import org.junit.jupiter.api.Test;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.ServiceLoader;

import static org.junit.jupiter.api.Assertions.*;

/** The JDBC layer, used through DriverManager as a program does. */
class JdbcTest {
  static final String URL = "jdbc:sap:Host=127.0.0.1;Tables=T001, SFLIGHT";

  /** Stands for SAP behind the session's catalog seam: one table, one procedure; records what is handed down. */
  static class MemoryCatalog implements Catalog {
    final List<String> calls = new ArrayList<>();

    public List<String> getTables() { return Arrays.asList("T001"); }

    public ColumnDefinition[] getColumns(String table) {
      return new ColumnDefinition[] { new ColumnDefinition("BUKRS", 4, Types.VARCHAR), new ColumnDefinition("AMOUNT", 10, Types.INTEGER) };
    }

    public List<String> getProcedures() { return Arrays.asList("SearchFunctions"); }

    public List<ResultRow> getProcedureColumns(String procedure) {
      AttributeRow row = new AttributeRow();
      row.setValue(ProcedureColumnsMetadata.COLUMN_NAME, "FUNCNAME");
      row.setValue(ProcedureColumnsMetadata.COLUMN_TYPE, "1");
      return new ArrayList<>(Arrays.asList(row));
    }

    public TableData read(String table, List<String> columns, String where, int rowCount, int skip) {
      calls.add(table + columns + " " + where);
      return new TableData().addColumn("BUKRS", Types.VARCHAR).addColumn("AMOUNT", Types.INTEGER).addColumn("POSTED", Types.DATE)
          .addRow("1000", 10, java.sql.Date.valueOf("2024-01-31")).addRow("2000", 20, null);
    }

    public TableData call(String procedure, List<Object> arguments) {
      calls.add(procedure + arguments);
      return new TableData().addColumn("FUNCNAME", Types.VARCHAR).addRow("RFC_READ_TABLE");
    }
  }

  static SQLException fails(Executable e) {
    return assertThrows(SQLException.class, e::run);
  }

  interface Executable { void run() throws Exception; }

  @Test
  void driverIsFoundForItsPrefixesOnly() throws Exception {
    assertTrue(ServiceLoader.load(Driver.class).stream().anyMatch(p -> p.type() == SAPDriver.class));
    assertTrue(DriverManager.getDriver("jdbc:sap:Host=h") instanceof SAPDriver);
    fails(() -> DriverManager.getDriver("jdbc:mysql://h/db"));
    SAPDriver driver = new SAPDriver();
    assertFalse(driver.acceptsURL(null));
    assertNull(driver.connect("jdbc:other:Host=h", new Properties()));
  }

  @Test
  void propertyInfoGivesEachPropertyItsEffectiveValue() throws Exception {
    Properties props = new Properties();
    props.setProperty("Host", "fromProperties");
    props.setProperty("User", "sap");
    DriverPropertyInfo[] info = DriverManager.getDriver(URL).getPropertyInfo("jdbc:sap:Host=fromUrl;Max Rows=5", props);
    assertEquals(55, info.length);
    Properties found = new Properties();
    for (DriverPropertyInfo i : info) found.setProperty(i.name, i.value);
    assertEquals("fromUrl", found.getProperty("host"));
    assertEquals("5", found.getProperty("maxrows"));
    assertEquals("sap", found.getProperty("user "));
    assertEquals("60", found.getProperty("timeout"));
    assertEquals("RFC_READ_TABLE", found.getProperty("readtablefunction"));
  }

  @Test
  void connectBuildsTheConnectionFromAllProperties() throws Exception {
    Properties props = new Properties();
    props.setProperty("connection type", "soap");
    props.setProperty("MaxRows", "7");
    try (Connection c = DriverManager.getConnection("jdbc:sap:Host=h;MAXROWS = 9;Password='a;b'", props)) {
      assertEquals("cdata.jdbc4.sap.JDBC4SAPConnection", c.getClass().getName());
      ConnectionProperties p = c.unwrap(SAPConnection.class).getSession().properties;
      assertEquals("Soap", p.get("ConnectionType"));
      assertEquals("9", p.get("maxrows"));
      assertEquals("a;b", p.get("Password"));
      assertEquals("RFC_READ_TABLE", p.get("ReadTableFunction"));
      assertEquals("jdbc:sap:Host=h;MAXROWS = 9;Password='a;b'", c.getMetaData().getURL());
      assertFalse(c.isClosed());
      c.close();
      assertTrue(c.isClosed());
      fails(c::createStatement);
    }
    assertTrue(fails(() -> DriverManager.getConnection("jdbc:sap:Host=h;ConnectionType=Rfc")).getMessage().startsWith("The connection type Rfc is invalid."));
    assertEquals("The Host, MessageServer, or RFCURL must be specified.", fails(() -> DriverManager.getConnection("jdbc:sap:User=u")).getMessage());
    assertTrue(fails(() -> DriverManager.getConnection("jdbc:sap:Host='h")).getMessage().contains("quoted value of Host is not closed"));
    assertTrue(fails(() -> DriverManager.getConnection("jdbc:sap:Host=h;Verbose")).getMessage().contains("expected Name=Value at 'Verbose'"));
  }

  @Test
  void statementsRunThroughTheSessionAndReadTheirRows() throws Exception {
    try (Connection c = DriverManager.getConnection(URL)) {
      Statement s = c.createStatement();
      assertTrue(fails(() -> s.executeQuery("SELECT * FROM T001")).getMessage().contains("Only SOAP and Java Connector"));
      assertTrue(fails(() -> c.prepareCall("{call SearchFunctions}").execute()).getMessage().contains("Only SOAP and Java Connector"));

      MemoryCatalog sap = new MemoryCatalog();
      c.unwrap(SAPConnection.class).getSession().catalog = sap;
      assertFalse(s.execute("SET @floor = 5"));
      assertEquals(0, s.getUpdateCount());
      PreparedStatement p = c.prepareStatement("SELECT BUKRS AS Company, AMOUNT, POSTED, @floor AS F FROM T001 WHERE AMOUNT >= ? ORDER BY AMOUNT DESC");
      p.setInt(1, 5);
      ResultSet rs = p.executeQuery();
      assertEquals("[T001[BUKRS, AMOUNT, POSTED] AMOUNT GE 5]", sap.calls.toString());
      assertEquals(4, rs.getMetaData().getColumnCount());
      assertEquals("Company", rs.getMetaData().getColumnLabel(1));
      assertEquals(Types.INTEGER, rs.getMetaData().getColumnType(2));
      assertEquals("java.sql.Date", rs.getMetaData().getColumnClassName(3));
      assertTrue(rs.next());
      assertEquals("2000", rs.getString("company"));
      assertEquals(20, rs.getObject(2));
      assertNull(rs.getDate("POSTED"));
      assertTrue(rs.wasNull());
      assertTrue(rs.next());
      assertEquals(10L, rs.getLong("AMOUNT"));
      assertEquals(java.sql.Date.valueOf("2024-01-31"), rs.getDate(3));
      assertEquals(5, rs.getInt("F"));
      assertTrue(fails(() -> rs.getString("NOPE")).getMessage().contains("NOPE"));
      fails(() -> rs.getString(5));
      assertFalse(rs.next());
      assertTrue(fails(() -> rs.getString(1)).getMessage().contains("after the last row"));
      p.clearParameters();
      assertEquals("No value given for parameter 1.", fails(p::executeQuery).getMessage());

      CallableStatement call = c.prepareCall("{call SearchFunctions(?)}");
      call.setString(1, "RFC*");
      ResultSet found = call.executeQuery();
      assertTrue(found.next());
      assertEquals("RFC_READ_TABLE", found.getString(1));
      assertEquals("SearchFunctions[RFC*]", sap.calls.get(1));
    }
  }

  @Test
  void emptyCacheAndProxyResultSets() throws Exception {
    try (Connection c = DriverManager.getConnection(URL)) {
      SessionContext session = c.unwrap(SAPConnection.class).getSession();
      ResultSetBase empty = DriverFactory.createEmptyResultSet();
      assertFalse(empty.next());
      assertEquals(0, empty.getMetaData().getColumnCount());
      assertEquals(3, ((EmptyResultSetImpl)DriverFactory.createEmptyResultSet(3)).updateCount);

      ColumnDefinition[] columns = { new ColumnDefinition("NAME", 10, Types.VARCHAR), new ColumnDefinition("SIZE", 5, Types.INTEGER) };
      ResultSetBase source = DriverFactory.createArrayDescription(new String[] { "a", "1", "b", "2" }, columns, null);
      ResultSetBase cache = DriverFactory.createCacheResultSet(session, source);
      assertTrue(source.isClosed());
      assertTrue(cache.last());
      assertEquals(2, cache.getRow());
      assertEquals("b", cache.getString("name"));

      ColumnDefinition renamed = new ColumnDefinition("SIZE", 5, Types.INTEGER);
      renamed.label = "Bytes";
      ResultSetBase proxy = DriverFactory.createProxyResultSet(cache, new ColumnDescriptor(columns[1]), new ColumnDescriptor(renamed), session.properties);
      assertEquals(1, proxy.getMetaData().getColumnCount());
      assertTrue(proxy.next());
      assertEquals(1, proxy.getInt("Bytes"));
      assertEquals("The column TYPE is not in the result.", fails(() -> DriverFactory.createProxyResultSet(cache, new ColumnDescriptor(new ColumnDefinition("TYPE", 1, Types.VARCHAR)), null, null)).getMessage());
      assertEquals("The result set is closed.", fails(() -> DriverFactory.createCacheResultSet(session, source)).getMessage());
    }
  }

  @Test
  void metadataListsTheCatalogAndTheConnectionProperties() throws Exception {
    try (Connection c = DriverManager.getConnection(URL)) {
      DatabaseMetaData meta = c.getMetaData();
      List<String> tables = new ArrayList<>();
      for (ResultSet rs = meta.getTables(null, null, "%", null); rs.next(); ) tables.add(rs.getString("TABLE_NAME") + ":" + rs.getString("TABLE_TYPE"));
      assertEquals("[T001:TABLE, SFLIGHT:TABLE]", tables.toString());
      assertTrue(fails(() -> meta.getColumns(null, null, "T001", null)).getMessage().contains("Only SOAP and Java Connector"));
      assertTrue(meta.getProcedures(null, null, null).next());

      ResultSet props = meta.getClientInfoProperties();
      assertEquals("NAME,DESCRIPTION,TYPE,VALUES,DEFAULT,Category", String.join(",", labels(props)));
      String[] last = { "", "" };
      int count = 0;
      for (; props.next(); count++) {
        String[] key = { props.getString("Category"), props.getString("NAME") };
        int order = key[0].compareTo(last[0]);
        assertTrue(order > 0 || order == 0 && key[1].compareTo(last[1]) > 0, key[1] + " after " + last[1]);
        last = key;
        if (props.getString("NAME").equals("Connection Type"))
          assertEquals("Classic,Classic_Unicode,NetWeaver,JCo,Soap", props.getString("VALUES"));
      }
      assertEquals(55, count);

      c.unwrap(SAPConnection.class).getSession().catalog = new MemoryCatalog();
      ResultSet cols = meta.getColumns(null, null, "t0%", "AMO_NT");
      assertTrue(cols.next());
      assertEquals("T001.AMOUNT INTEGER 4 2", cols.getString("TABLE_NAME") + "." + cols.getString("COLUMN_NAME") + " " + cols.getString("TYPE_NAME")
          + " " + cols.getInt("DATA_TYPE") + " " + cols.getInt("ORDINAL_POSITION"));
      assertFalse(cols.next());
      ResultSet procs = meta.getProcedures(null, null, "Search%");
      assertTrue(procs.next());
      assertEquals("SearchFunctions", procs.getString("PROCEDURE_NAME"));
      ResultSet params = meta.getProcedureColumns(null, null, "SearchFunctions", "%");
      assertEquals(Arrays.asList(ProcedureColumnsMetadata.PROCEDURE_CAT, ProcedureColumnsMetadata.PROCEDURE_SCHEM, ProcedureColumnsMetadata.PROCEDURE_NAME,
          ProcedureColumnsMetadata.COLUMN_NAME), labels(params).subList(0, 4));
      assertEquals(20, params.getMetaData().getColumnCount());
      assertTrue(params.next());
      assertEquals("SearchFunctions.FUNCNAME 1", params.getString(3) + "." + params.getString("COLUMN_NAME") + " " + params.getInt("COLUMN_TYPE"));
    }
  }

  @Test
  void metadataNamesTheDriverAndItsSql() throws Exception {
    try (Connection c = DriverManager.getConnection(URL)) {
      DatabaseMetaData m = c.getMetaData();
      assertEquals("SAP||Acme JDBC Driver for SAP 2015 0.0 0.0|\"|4.0", m.getDatabaseProductName() + "|" + m.getDatabaseProductVersion() + "|" + m.getDriverName() + " "
          + m.getDriverVersion() + " " + m.getDriverMajorVersion() + "." + m.getDriverMinorVersion() + "|" + m.getIdentifierQuoteString() + "|" + m.getJDBCMajorVersion() + "." + m.getJDBCMinorVersion());
    }
  }

  static List<String> labels(ResultSet rs) throws SQLException {
    List<String> labels = new ArrayList<>();
    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) labels.add(rs.getMetaData().getColumnLabel(i));
    return labels;
  }

}
