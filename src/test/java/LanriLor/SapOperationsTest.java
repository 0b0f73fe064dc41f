package LanriLor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.SapSystem;

/** The SAP operations behind the driver's SQL, through JDBC against the SAP stand-in. */
class SapOperationsTest {
    static SapSystem sap;
    static String url;
    @TempDir
    static Path folder;

    @BeforeAll
    static void start() throws Exception {
        sap = new SapSystem(Paths.get("stubs/standin/data"));
        url = "jdbc:sap:ConnectionType=Soap;RFCUrl=http://127.0.0.1:" + sap.start(0) + "/sap/bc/soap/rfc;User=DEVELOPER;Password=Secret01;Client=001";
    }

    @AfterAll
    static void stop() { sap.stop(); }

    /** The rows of a statement run with these parameters, each as its values joined by spaces. */
    static List<String> rows(Connection c, String sql, Object... parameters) throws SQLException {
        PreparedStatement s = c.prepareStatement(sql);
        for (int i = 0; i < parameters.length; i++)
            s.setObject(i + 1, parameters[i]);
        List<String> rows = new ArrayList<>();
        for (ResultSet rs = s.executeQuery(); rs.next(); ) {
            StringBuilder row = new StringBuilder();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                row.append(i > 1 ? " " : "").append(rs.getString(i));
            rows.add(row.toString());
        }
        return rows;
    }

    static String fails(Connection c, String sql, Object... parameters) {
        return assertThrows(SQLException.class, () -> rows(c, sql, parameters)).getMessage();
    }

    @Test
    void selectReadsTheTableWithItsConditionFieldsAndTypes() throws Exception {
        try (Connection c = DriverManager.getConnection(url)) {
            assertEquals(Arrays.asList("sap 0400 2024-01-10 666.00 215", "sap 0402 2024-03-01 1210.50 310"),
                rows(c, "SELECT ? AS Source, CONNID, FLDATE, PRICE, SEATSOCC FROM SFLIGHT WHERE CARRID = ? AND SEATSOCC > ? ORDER BY FLDATE", "sap", "LH", 150));
            ResultSet rs = c.createStatement().executeQuery("SELECT FLDATE, PRICE, SEATSOCC, CARRID FROM SFLIGHT LIMIT 1, 2");
            int[] types = new int[4];
            for (int i = 0; i < 4; i++) types[i] = rs.getMetaData().getColumnType(i + 1);
            assertArrayEquals(new int[] { Types.DATE, Types.DECIMAL, Types.INTEGER, Types.VARCHAR }, types);
            assertTrue(rs.next());
            assertEquals("2024-01-12 AA", rs.getDate(1) + " " + rs.getString(4));
            assertTrue(rs.next());
            assertFalse(rs.next());
        }
    }

    @Test
    void inListsAreReadBySap() throws Exception {
        try (Connection c = DriverManager.getConnection(url)) {
            assertEquals(Arrays.asList("AF", "LH"), rows(c, "SELECT CARRID FROM SCARR WHERE CARRID IN ('LH', 'AF')"));
            assertEquals(Arrays.asList("SQ"), rows(c, "SELECT CARRID FROM SCARR WHERE CURRCODE NOT IN ('EUR', 'USD')"));
        }
    }

    @Test
    void dateParametersAreSentAsSapDates() throws Exception {
        try (Connection c = DriverManager.getConnection(url)) {
            assertEquals(Arrays.asList("AA 0017", "LH 0400"), rows(c, "SELECT CARRID, CONNID FROM SFLIGHT WHERE FLDATE = ?", java.sql.Date.valueOf("2024-01-10")));
        }
    }

    @Test
    void everyStatementOfTheTextRuns() throws Exception {
        try (Connection c = DriverManager.getConnection(url)) {
            assertEquals(Arrays.asList("Lufthansa"), rows(c, "SET @c = 'LH'; SELECT CARRNAME FROM SCARR WHERE CARRID = @c"));
            assertTrue(fails(c, "SELECT CARRID FROM SCARR LIMIT 2 OFFSET 3").startsWith("Unknown statement"));
        }
    }

    @Test
    void numericFunctionsCompareSortAndAggregateAsNumbers() throws Exception {
        try (Connection c = DriverManager.getConnection(url)) {
            assertEquals(Arrays.asList("1210.5", "879.82"), rows(c, "SELECT ABS(PRICE) AS P FROM SFLIGHT WHERE ABS(PRICE) > ABS(850) ORDER BY P DESC"));
            assertEquals(Arrays.asList("1210.5"), rows(c, "SELECT MAX(ABS(PRICE)) FROM SFLIGHT"));
            assertEquals(Types.DOUBLE, c.createStatement().executeQuery("SELECT RADIANS(SEATSMAX) FROM SFLIGHT").getMetaData().getColumnType(1));
        }
    }

    @Test
    void decimalFieldsReportTheirDecimals() throws Exception {
        try (Connection c = DriverManager.getConnection(url)) {
            ResultSet rs = c.getMetaData().getColumns(null, null, "SFLIGHT", "PRICE");
            assertTrue(rs.next());
            assertEquals(2, rs.getInt("DECIMAL_DIGITS"));
            assertEquals(2, c.createStatement().executeQuery("SELECT PRICE FROM SFLIGHT").getMetaData().getScale(1));
        }
    }

    @Test
    void tablesAndColumnsComeFromTheDictionary() throws Exception {
        try (Connection c = DriverManager.getConnection(url)) {
            DatabaseMetaData meta = c.getMetaData();
            List<String> tables = new ArrayList<>();
            for (ResultSet rs = meta.getTables(null, null, "S%", null); rs.next(); ) tables.add(rs.getString("TABLE_NAME"));
            assertEquals(Arrays.asList("SCARR", "SFLIGHT"), tables);
            List<String> columns = new ArrayList<>();
            for (ResultSet rs = meta.getColumns(null, null, "SFLIGHT", "%"); rs.next(); )
                columns.add(rs.getString("COLUMN_NAME") + ":" + rs.getInt("DATA_TYPE"));
            assertEquals("[MANDT:12, CARRID:12, CONNID:12, FLDATE:91, PRICE:3, CURRENCY:12, PLANETYPE:12, SEATSMAX:4, SEATSOCC:4]", columns.toString());
        }
    }

    @Test
    void connectionGuidKeepsTheClientAcrossCalls() throws Exception {
        Path log = folder.resolve("driver.log");
        List<String> all;
        try (Connection c = DriverManager.getConnection(url)) {
            all = rows(c, "SELECT CARRID, CONNID, FLDATE FROM SFLIGHT");
        }
        try (Connection c = DriverManager.getConnection(url + ";Pagesize=3;Logfile=" + log + ";ReadTableFunction=Z_CUSTOM_READ_TABLE")) {
            // three pages on the client kept under one guid: the rows come in order, none twice
            assertEquals(8, all.size());
            assertEquals(all, rows(c, "SELECT CARRID, CONNID, FLDATE FROM SFLIGHT"));
            // a kept connection logs on again, and its core's event reaches the log
            assertTrue(new String(Files.readAllBytes(log)).contains("Connected to NSP."));
            String call = "{call GetRowCount(?, ?, ?, ?, ?, ?, ?)}";
            assertEquals(Arrays.asList("3"), rows(c, call, "SFLIGHT", null, null, null, null, "CARRID EQ 'LH'", "g1"));
            // the connection kept under g1 keeps its table and condition
            assertEquals(Arrays.asList("3"), rows(c, call, "SCARR", null, null, null, null, null, "g1"));
            assertEquals(Arrays.asList("5"), rows(c, call, "SCARR", null, null, null, null, null, "g2"));
        }
    }

    @Test
    void functionSearchListsTheFunctionModules() throws Exception {
        try (Connection c = DriverManager.getConnection(url)) {
            assertEquals(Arrays.asList("RFC_READ_TABLE SDTX   External access to tables via RFC"), rows(c, "EXEC SearchFunctions(?)", "RFC_READ*"));
            List<String> columns = new ArrayList<>();
            for (ResultSet rs = c.getMetaData().getProcedureColumns(null, null, "SearchFunctions", "%"); rs.next(); )
                columns.add(rs.getString("COLUMN_NAME") + ":" + rs.getInt("COLUMN_TYPE"));
            assertEquals("[Filter:1, Name:3, Group:3]", columns.toString());
        }
    }

    @Test
    void queryListGivesTheQueriesOfAWorkspace() throws Exception {
        try (Connection c = DriverManager.getConnection(url)) {
            assertEquals(Arrays.asList("FLIGHTS BC LUFTHANSA", "FLIGHTS BC Q1_NOT_SQ"), rows(c, "{call ListQueries(?, ?, ?)}", "FLI*", "BC", "Global"));
            assertEquals(Arrays.asList("FULLFLIGHTS SALES OVER300"), rows(c, "{call ListQueries(?, ?, ?)}", null, null, "Local"));
        }
    }

    @Test
    void abapCodeRunsAndItsListIsSplitIntoColumns() throws Exception {
        String code = "REPORT zcarriers.\n* airlines paying in euro\nSELECT carrid carrname FROM scarr WHERE currcode = 'EUR'.\n"
            + "  WRITE: / carrid, ';', carrname.\nENDSELECT.";
        try (Connection c = DriverManager.getConnection(url)) {
            assertEquals(Arrays.asList("AF Air France", "LH Lufthansa"), rows(c, "EXEC ExecuteABAP(?, ?)", code, ";"));
            assertEquals(SchemaErrors.COLUMN_SEPARATOR_ERROR, fails(c, "EXEC ExecuteABAP(?, ?)", code, ";;"));
            assertEquals("Syntax error in line 1: the statement LOOP is not supported.", fails(c, "EXEC ExecuteABAP(?)", "LOOP."));
        }
    }

    @Test
    void aFunctionsSchemaFileMakesItAProcedure() throws Exception {
        try (Connection c = DriverManager.getConnection(url)) {
            assertEquals(SchemaErrors.LOCATION_REQUIRED, fails(c, "EXEC CreateFunctionSchema(?)", "Z_FLIGHT_LIST"));
        }
        try (Connection c = DriverManager.getConnection(url + ";Location=" + folder)) {
            assertEquals(Arrays.asList("success " + folder.resolve("Z_FLIGHT_LIST.rsb") + " 15"),
                rows(c, "EXEC CreateFunctionSchema(?, ?, ?, ?)", "Z_FLIGHT_LIST", null, null, "Stored Procedure"));
            List<String> columns = new ArrayList<>();
            for (ResultSet rs = c.getMetaData().getProcedureColumns(null, null, "Z_FLIGHT_LIST", "%"); rs.next(); )
                columns.add(rs.getString("COLUMN_NAME") + ":" + rs.getInt("COLUMN_TYPE"));
            // a stored procedure keeps the RETURN structure's fields (TYPE, ID, NUMBER, MESSAGE)
            assertEquals("[AIRLINE:1, ID:3, CARRID:3, CONNID:3, CURRENCY:3, FLDATE:3, ID:3, MANDT:3, MESSAGE:3, NUMBER:3, PLANETYPE:3, PRICE:3, SEATSMAX:3, SEATSOCC:3, TYPE:3]", columns.toString());
            assertEquals(Arrays.asList("1 LH 0400 EUR 20240110 1 001 null null A321 666.00 220 215 null", "2 LH 0400 EUR 20240210 2 001 null null A321 666.00 220 120 null",
                "3 LH 0402 EUR 20240301 3 001 null null 747-400 1210.50 385 310 null"), rows(c, "{call Z_FLIGHT_LIST(?)}", "LH"));
            assertEquals("Error returned from SAP when retrieving data from Z_FLIGHT_LIST. MESSAGE = Airline XX is not known.",
                fails(c, "EXEC Z_FLIGHT_LIST(?)", "XX"));
        }
    }

    @Test
    void aProcedureTakesItsTableImportFieldsAndItsTextsMayHoldQuotes() throws Exception {
        // the stand-in's data with a field text holding an apostrophe
        Path data = Files.createDirectories(folder.resolve("quoted"));
        for (Path f : Files.newDirectoryStream(Paths.get("stubs/standin/data")))
            Files.write(data.resolve(f.getFileName()), new String(Files.readAllBytes(f)).replace("|Airline code|", "|Carrier's code|").getBytes());
        SapSystem quoted = new SapSystem(data);
        try (Connection c = DriverManager.getConnection(url.replaceAll(":\\d+/", ":" + quoted.start(0) + "/") + ";Location=" + data)) {
            rows(c, "EXEC CreateFunctionSchema(?, ?, ?, ?)", "Z_FLIGHT_LIST", null, null, "Stored Procedure");
            assertEquals(3, rows(c, "{call Z_FLIGHT_LIST(?)}", "LH").size());
            // the fields of the import structure IMPORTSTRUCT are parameters, sent to SAP and echoed back
            rows(c, "EXEC CreateFunctionSchema(?, ?, ?, ?)", "STFC_STRUCTURE", null, null, "Stored Procedure");
            List<String> echoed = new ArrayList<>();
            PreparedStatement s = c.prepareStatement("{call STFC_STRUCTURE(?, ?)}");
            s.setString(1, "X");
            s.setString(2, "42");
            for (ResultSet rs = s.executeQuery(); rs.next(); )
                echoed.add(rs.getString("RFCCHAR1") + " " + rs.getString("RFCCHAR4"));
            assertEquals(Arrays.asList("null null", "X 42", "X 42"), echoed);
        } finally {
            quoted.stop();
        }
    }

    @Test
    void aTrailingMinusSignMovesToTheFront() {
        TableMetadata metadata = new TableMetadata();
        assertEquals("-123.45", metadata.fixTrailingMinus("123.45-"));
        assertEquals("-7", metadata.fixTrailingMinus(" 7 -"));
    }

    @Test
    void aScriptTakesItsParametersUnderTheirDeclaredNames() throws Exception {
        Files.write(folder.resolve("CHKD_PARTS.rsb"), ("<rsb:script xmlns:rsb='urn:rsb'><rsb:info title='CHKD_PARTS'>"
            + "<input name='parts' required='true'/><input name='least' default='1'/><output name='part'/><output name='least'/></rsb:info>"
            + "<rsb:set attr='part' value='[parts]'/><rsb:push/></rsb:script>").getBytes());
        try (Connection c = DriverManager.getConnection(url + ";Location=" + folder)) {
            assertEquals(Arrays.asList("bolt;nut;gear 2"), rows(c, "{call CHKD_PARTS(?, ?)}", "bolt;nut;gear", "2"));
        }
    }

    @Test
    void theOperationsReportTheirErrors() throws Exception {
        try (Connection c = DriverManager.getConnection(url)) {
            assertEquals("The attribute Table is required by GetRowCount.", fails(c, "EXEC GetRowCount"));
            assertEquals("The row count could not be determined. Make sure the custom RFC_READ_TABLE has been added.", fails(c, "EXEC GetRowCount(?)", "SCARR"));
            String name = "A".repeat(80);
            assertEquals("ERROR: 500. Message: Failed on condition \"'" + name + "'\". The entered condition exceeds the maximum length allowed by SAP. "
                + "Please enter a shorter condition. The allowed length is: 72, the entered length is: 82.", fails(c, "SELECT CARRID FROM SCARR WHERE CARRNAME = ?", name));
            assertEquals("TABLE_NOT_AVAILABLE: Table ZNOPE is not available.", fails(c, "SELECT * FROM ZNOPE"));
            assertEquals("ERROR: 500. Message: NOTHING_FOUND: No function module matches Z_NOPE*.", fails(c, "EXEC SearchFunctions(?)", "Z_NOPE*"));
            assertEquals("Unknown stored procedure: Z_NOPE", fails(c, "EXEC Z_NOPE"));
        }
        try (Connection c = DriverManager.getConnection(url + ";Location=" + folder)) {
            assertEquals("FU_NOT_FOUND: Function module Z_NOPE not found.", fails(c, "EXEC CreateFunctionSchema(?)", "Z_NOPE"));
        }
    }
}
