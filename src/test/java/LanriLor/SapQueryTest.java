package LanriLor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Paths;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.SapSystem;

/** The SAP Query component (DbConnection) against the queries of the stand-in SAP system. */
class SapQueryTest
{
    static SapSystem sap;
    static String url;

    @BeforeAll
    static void start() throws Exception
    {
        sap = new SapSystem(Paths.get("stubs/standin/data"));
        url = "http://127.0.0.1:" + sap.start(0) + "/sap/bc/soap/rfc";
    }

    @AfterAll
    static void stop() { sap.stop(); }

    static DbConnection query(int area, String name, String group, String variant)
    {
        DbConnection q = new DbConnection();
        q.setCredentials(url, "127.0.0.1", "developer", "Secret01");
        q.setConnectionTypeName("SOAP");
        q.setQueryArea(area);
        q.setQuery(name);
        q.setUserGroup(group);
        q.setVariant(variant);
        return q;
    }

    @Test
    void listsQueriesOfAnAreaAndUserGroup()
    {
        DbConnection q = query(DbConnection.GLOBAL_AREA, "*", "B*", "");
        q.listQueries();
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < q.getQueryCount(); i++)
            list.append(q.getQueryName(i)).append('/').append(q.getQueryUserGroup(i)).append('/').append(q.getQueryVariant(i)).append(' ');
        assertEquals("FLIGHTS/BC/LUFTHANSA FLIGHTS/BC/Q1_NOT_SQ AIRLINES/BC/ ", list.toString());
        q.setQueryAreaName("STANDARD_AREA");
        q.setQuery("FULL*");
        q.setUserGroup("");
        q.listQueries();
        assertEquals(1, q.getQueryCount());
        assertEquals("SALES", q.getQueryUserGroup(0));
    }

    @Test
    void loadsSelectionsWithTheVariantsValues()
    {
        DbConnection q = query(DbConnection.GLOBAL_AREA, "FLIGHTS", "BC", "LUFTHANSA");
        q.prepare();
        assertEquals("Flights by airline and date", q.getQueryTitle());
        assertEquals(6, q.getFieldCount());
        assertEquals("PRICE", q.getFieldName(3));
        assertEquals(DbConnection.PACKED_DECIMAL, q.getFieldType(3));
        assertEquals(2, q.getFieldScale(3));
        assertEquals(3, q.getSelectionCount());
        assertEquals("SP$00001", q.getSelectionName());
        assertEquals("SELECT", q.getSelectionKindName());
        assertEquals("SFLIGHT-CARRID", q.getSelectionField());
        assertEquals(1, q.getRangeCount());
        assertEquals("LH", q.getRangeLow(0));
        q.setSelectionIndex(1);
        assertEquals("DATE", q.getSelectionTypeName());
        assertEquals(0, q.getRangeCount());
        q.setSelectionIndex(2);
        assertEquals("PARAMETER", q.getSelectionKindName());
    }

    /** The README's example: a variant's ranges and one more, then the fetch loop. */
    @Test
    void runsAQueryAndFetchesItsRows()
    {
        DbConnection q = query(DbConnection.GLOBAL_AREA, "FLIGHTS", "BC", "Q1_NOT_SQ");
        q.prepare();                        // selections; the variant: FLDATE in Q1, CARRID not SQ
        q.setSelectionIndex(2);             // the third selection, the parameter CURRENCY
        q.addRange("EUR", "", 0, 0);        // include, equal to EUR
        q.execute();
        StringBuilder rows = new StringBuilder();
        while (q.getCurrentRow() < q.getTotalRows()) {
            q.fetch();
            for (int i = 0; i < q.getResultColumnCount(); i++)
                rows.append(q.getResultColumnName(i)).append('=').append(q.getResultColumnString(i)).append(i + 1 < q.getResultColumnCount() ? "," : "\n");
        }
        assertEquals("CARRID=AF,CONNID=0820,FLDATE=20240115,PRICE=666.00,CURRENCY=EUR,SEATSOCC=290\n"
            + "CARRID=LH,CONNID=0400,FLDATE=20240110,PRICE=666.00,CURRENCY=EUR,SEATSOCC=215\n"
            + "CARRID=LH,CONNID=0400,FLDATE=20240210,PRICE=666.00,CURRENCY=EUR,SEATSOCC=120\n"
            + "CARRID=LH,CONNID=0402,FLDATE=20240301,PRICE=1210.50,CURRENCY=EUR,SEATSOCC=310\n", rows.toString());
        assertTrue(new String(q.getRawBuffer()).startsWith("LH 0402"));
        assertThrows(ConnectorRuntimeException.class, q::fetch);
        q.clearAllRanges();                 // no ranges: every flight; at most 3 rows read
        q.setRowLimit(3);
        q.execute();
        assertEquals(3, q.getTotalRows());
    }

    @Test
    void unknownQueryOrVariantGivesTheSchemaMessage()
    {
        Exception e = assertThrows(ConnectorRuntimeException.class, () -> query(DbConnection.STANDARD_AREA, "FLIGHTS", "BC", "").execute());
        assertEquals("Error returned from SAP when retrieving data from FLIGHTS. NO_QUERY = Query FLIGHTS of user group BC does not exist in the standard query area.", e.getMessage());
        e = assertThrows(ConnectorRuntimeException.class, () -> query(DbConnection.GLOBAL_AREA, "AIRLINES", "BC", "ALL").prepare());
        assertEquals(SchemaErrors.NO_VARIANTS, e.getMessage());
        e = assertThrows(ConnectorRuntimeException.class, () -> query(DbConnection.GLOBAL_AREA, "FLIGHTS", "BC", "ALL").execute());
        assertEquals("The specified variant is not available for this query. The available variants are the following: LUFTHANSA, Q1_NOT_SQ.", e.getMessage());
        DbConnection q = query(DbConnection.GLOBAL_AREA, "FLIGHTS", "BC", "");
        q.prepare();
        q.addRange("LH", "", 12, 0);
        e = assertThrows(ConnectorRuntimeException.class, q::execute);
        assertEquals(SchemaErrors.SELECTION_READ_ERROR, e.getMessage());
    }

    /** Setting an entry's serial number keeps it and leaves the issuer and the store password as they were. */
    @Test
    void serialNumbersAreKeptApartFromTheIssuer()
    {
        DbConnection q = new DbConnection();
        q.addKeyEntry(5, new byte[0], "storepw", "*");
        q.setKeySerial("0A1B");
        assertEquals("0A1B", q.getKeySerial());
        assertEquals("", q.getKeyIssuer());
        assertEquals("storepw", q.getKeyPassword());
        q.addCertEntry(5, new byte[0], "storepw", "*");
        q.setCertSerial("0C2D");
        assertEquals("0C2D", q.getCertSerial());
        assertEquals("", q.getCertIssuer());
        q.setTrustSerial("0E3F");
        assertEquals("0E3F", q.getTrustSerial());
        assertEquals("", q.getTrustIssuer());
    }
}
