package LanriLor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.SapSystem;

/** The OLAP component (OlapClient) on the cube ZSALES of the stand-in SAP system. */
class OlapTest
{
    static SapSystem sap;
    static int port;

    @BeforeAll
    static void start() throws Exception
    {
        sap = new SapSystem(Paths.get("stubs/standin/data"));
        port = sap.start(0);
    }

    @AfterAll
    static void stop() { sap.stop(); }

    /** Logged on over SOAP to the system at port, client 001, with the cube name set. */
    static OlapClient olap(int port, String cube, Listener listener)
    {
        OlapClient olap = new OlapClient(listener);
        olap.setConnection("http://127.0.0.1:" + port + "/sap/bc/soap/rfc", "127.0.0.1", "developer", "Secret01");
        olap.setConfigMode("SOAP");
        olap.setConfigClient("001");    // client
        olap.setConfigLanguage("E");    // language
        olap.connect();
        olap.setCubeName(cube);         // the cube
        return olap;
    }

    static int code(Runnable r)
    {
        return assertThrows(ConnectorRuntimeException.class, r::run).getCode();
    }

    /** The current result row's columns as name=value. */
    static String row(OlapClient olap, int index)
    {
        olap.setRowIndex(index);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < olap.getResultCount(); i++) b.append(i > 0 ? " " : "").append(olap.getResultName(i)).append('=').append(olap.getResultString(i));
        return b.toString();
    }

    @Test
    void cubeMetadata()
    {
        OlapClient olap = olap(port, "ZSALES", null);
        olap.loadCubeMetadata();
        assertEquals(3, olap.getDimensionCount());          // dimensions: the key figures are no dimension
        olap.setDimensionIndex(1);
        assertEquals("Country", olap.getDimensionCaption());
        assertEquals("0COUNTRY", olap.getDimensionName());
        assertEquals("[0COUNTRY]", olap.getDimensionUniqueName());
        assertEquals(0, olap.getDimensionType());
        assertEquals("0COUNTRY", olap.getHierarchyName(0)); // hierarchy
        assertEquals("[CONTINENT]", olap.getPropertyName(0)); // property
        assertEquals("Continent", olap.getPropertyCaption(0));
        assertEquals(2, olap.getMeasureCount());            // measures
        olap.setMeasureIndex(1);
        assertEquals("Quantity", olap.getMeasureCaption());
        assertEquals("[Measures].[QUANTITY]", olap.getMeasureUniqueName());
        assertEquals(2, olap.getVariableCount());           // variables
        assertEquals("ZYEARS", olap.getVariableName());
        assertEquals("INTERVAL", olap.getVariableSelectionType());
        assertEquals("MEMBER", olap.getVariableType());
        assertFalse(olap.isVariableEntryRequired());
        assertEquals("2023", olap.getVariableRangeLow());   // default range, without its dimension
        assertEquals("2024", olap.getVariableRangeHigh());
        olap.setVariableIndex(1);
        assertEquals("MULTIPLE_SINGLE", olap.getVariableSelectionType());
        assertTrue(olap.isVariableEntryRequired());
        assertEquals(432, code(() -> olap.setDimensionIndex(3)));

        olap.setCubeName("");
        assertEquals(817, code(olap::loadCubeMetadata));
        olap.setCubeName("NOPE");
        assertEquals(818, code(olap::loadCubeMetadata));
        olap.release();
    }

    @Test
    void queryAndCells()
    {
        List<String> blocks = new ArrayList<String>();
        OlapClient[] ref = new OlapClient[1];
        Listener listener = new Listener() {
            public void notifyStatus(String text) { }
            public void notifyReady() { blocks.add(row(ref[0], 0)); }
            public void notifyMessage(int code, String text) { }
            public void notifyData(byte[] data, String a, String b, String c, boolean[] accept) { }
            public void notifyError(String text) { }
        };
        OlapClient olap = ref[0] = olap(port, "ZSALES", listener);
        olap.loadCubeMetadata();
        olap.setDimensionIndex(1);
        olap.setDimensionSelected(true);                    // rows: the countries
        olap.setPropertySelected(0, true);                  // with their continent
        for (int i = 0; i < 2; i++) {
            olap.setMeasureIndex(i);
            olap.setMeasureSelected(true);                  // columns: both measures
        }
        olap.setVariableIndex(0);
        olap.setVariableRangeOption("BETWEEN");             // years 2023 to 2024
        olap.setVariableIndex(1);
        olap.addVariableValue("DE", "", 0, 0);              // countries DE and US
        olap.addVariableValue("US", "", 0, 0);
        assertEquals("SELECT {[Measures].[REVENUE],[Measures].[QUANTITY]} ON COLUMNS , NON EMPTY [0COUNTRY].[LEVEL01].MEMBERS"
            + " DIMENSION PROPERTIES [0COUNTRY].[CONTINENT] ON ROWS FROM [$ZSALES]  SAP VARIABLES [ZYEARS] INCLUDING"
            + " [0CALYEAR].[2023]:[0CALYEAR].[2024] [ZCOUNTRIES] INCLUDING [0COUNTRY].[DE]  INCLUDING [0COUNTRY].[US] ",
            olap.config("GenerateMDX"));
        olap.runQuery();
        olap.fetchCells();
        assertEquals(2, olap.getRowCount());
        assertEquals("0COUNTRY=Germany 0COUNTRY_CONTINENT=Europe Measures_REVENUE=4350.00 Measures_QUANTITY=8", row(olap, 0));
        assertEquals("0COUNTRY=United States 0COUNTRY_CONTINENT=America Measures_REVENUE=4650.00 Measures_QUANTITY=10", row(olap, 1));

        olap.setRowStart(1);                                // from row 1
        olap.setRowLimit(1);                                // one row
        olap.fetchCells();
        assertEquals(1, olap.getRowCount());
        assertTrue(row(olap, 0).startsWith("0COUNTRY=United States"));

        olap.setRowStart(0);
        olap.setRowLimit(0);
        olap.setRowBlockSize(2);                            // blocks of two rows, each handed to the listener
        olap.setMdx("");                                    // the MDX generated again,
        olap.clearVariableValues();                         // for all countries
        olap.runQuery();
        olap.fetchCells();
        assertEquals(2, blocks.size());
        assertTrue(blocks.get(0).startsWith("0COUNTRY=Germany"));
        assertTrue(blocks.get(1).startsWith("0COUNTRY=United States"));
        blocks.clear();                                     // in blocks the limit counts from the first row,
        olap.setRowStart(1);                                // and its last block ends at the limit, as without blocks:
        olap.setRowLimit(1);                                // from row 1 one row, not a whole block of two
        olap.fetchCells();
        assertEquals(1, olap.getRowCount());
        assertTrue(blocks.get(0).startsWith("0COUNTRY=France"));
        blocks.clear();
        olap.setRowBlockSize(1);
        olap.setRowLimit(2);                                // from row 1 two rows, in blocks of one
        olap.fetchCells();
        assertEquals(2, blocks.size());
        assertTrue(blocks.get(1).startsWith("0COUNTRY=United States"));
        olap.setRowStart(0);
        olap.setRowLimit(0);

        olap.config("UseNewOLAPBAPI=true");                 // the same through the RSR_MDX functions
        olap.setRowBlockSize(0);
        olap.runQuery();
        olap.fetchCells();
        assertEquals(3, olap.getRowCount());
        assertEquals("0COUNTRY=France 0COUNTRY_CONTINENT=Europe Measures_REVENUE=1400.00 Measures_QUANTITY=2", row(olap, 1));

        olap.setMdx("SELECT {[Measures].[PROFIT]} ON COLUMNS FROM [$ZSALES]");
        ConnectorRuntimeException e = assertThrows(ConnectorRuntimeException.class, olap::runQuery);
        assertEquals(820, e.getCode());
        assertTrue(e.getMessage().endsWith("Member [Measures].[PROFIT] does not exist."), e.getMessage());
        olap.release();
    }

    @Test
    void intervalDefaultReadsItsWholeRange()
    {
        OlapClient olap = olap(port, "ZSALES", null);
        olap.loadCubeMetadata();
        olap.setDimensionIndex(1);
        olap.setDimensionSelected(true);                    // rows: the countries
        olap.setMeasureIndex(0);
        olap.setMeasureSelected(true);                      // revenue; ZYEARS at its default 2023..2024
        olap.runQuery();
        olap.fetchCells();
        assertEquals("0COUNTRY=Germany Measures_REVENUE=4350.00", row(olap, 0));
    }

    @Test
    void newBapiMissing() throws Exception
    {
        SapSystem old = new SapSystem(Paths.get("stubs/standin/data"));
        old.functions.keySet().removeIf(name -> name.startsWith("RSR_MDX"));
        int oldPort = old.start(0);
        try {
            OlapClient olap = olap(oldPort, "ZSALES", null);
            olap.loadCubeMetadata();
            olap.setMeasureIndex(0);
            olap.setMeasureSelected(true);
            olap.config("UseNewOLAPBAPI=true");
            assertEquals(819, code(olap::runQuery));
        } finally {
            old.stop();
        }
    }

    /** The README's example: an MDX query of one's own, its rows read back. */
    @Test
    void readmeExample()
    {
        OlapClient olap = new OlapClient();
        olap.setConnection("http://127.0.0.1:" + port + "/sap/bc/soap/rfc", "", "developer", "Secret01"); // RFC URL, host, user, password
        olap.setConfigMode("SOAP");
        olap.setConfigClient("001");                     // client
        olap.connect();
        olap.setMdx("SELECT {[Measures].[REVENUE]} ON COLUMNS, NON EMPTY [0CALYEAR].[LEVEL01].MEMBERS ON ROWS FROM [$ZSALES]");
        olap.runQuery();                                 // runs the query
        olap.fetchCells();                               // fetches its cells
        StringBuilder out = new StringBuilder();
        for (int r = 0; r < olap.getRowCount(); r++) {
            olap.setRowIndex(r);
            out.append(olap.getResultString(0)).append(": ").append(olap.getResultString(1)).append('\n');
        }
        assertEquals("2022: 1200.00\n2023: 4400.00\n2024: 6000.00\n", out.toString());
    }
}
