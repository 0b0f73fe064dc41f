package LanriLor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Paths;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.SapSystem;

/** The SAP transport against the stand-in SAP system (SOAP) and the stand-in Java Connector. */
class SapTransportTest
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

    /** A function-call component logged on with type 3 (SOAP, RFCUrl) or 4 (Java Connector). */
    static FunctionCallFacade component(String type, String password)
    {
        FunctionCallFacade c = new FunctionCallFacade();
        c.setCredentials("http://127.0.0.1:" + port + "/sap/bc/soap/rfc", "127.0.0.1", "developer", password);
        c.setNetworkType(type);
        c.setConnectionClient("001");
        c.setConnectionLanguage("E");
        c.setConnectionGatewayService("" + port);   // the connector's port
        return c;
    }

    static int table(FunctionCallFacade c, String name)
    {
        for (int i = 0; i < c.getTableParamCount(); i++)
            if (c.getTableParamName(i).equals(name)) return i;
        return -1;
    }

    static String field(FunctionCallFacade c, String name)
    {
        for (int i = 0; i < c.getRowFieldCount(); i++)
            if (c.getRowFieldName(i).equals(name)) return c.getRowFieldString(i);
        return null;
    }

    static String reply(FunctionCallFacade c, String name)
    {
        for (int i = 0; i < c.getReplyParamCount(); i++)
            if (c.getReplyParamName(i).equals(name)) return c.getReplyParamString(i);
        return null;
    }

    @Test
    void logonOverSoapAndJavaConnector()
    {
        for (String type : new String[] {"SOAP", "JAVA_CONNECTOR"}) {
            FunctionCallFacade c = component(type, "Secret01");
            c.open();
            assertTrue(c.isConnected());
            assertEquals("NSP", c.getSystemId());
            assertEquals("001", c.getClient());
            assertEquals("DEVELOPER", c.getUser());
            assertEquals("E", c.getLanguage());
            assertEquals("750", c.getPartnerRelease());
            assertEquals("R3SERVER", c.getServerType());
            assertEquals("CLIENT", c.getRoleName());
            c.close();
            assertFalse(c.isConnected());
        }
    }

    @Test
    void logonErrors()
    {
        for (String type : new String[] {"SOAP", "JAVA_CONNECTOR"}) {
            FunctionCallFacade c = component(type, "wrong");
            Exception e = assertThrows(ConnectorRuntimeException.class, c::open);
            assertTrue(e.getMessage().contains("Name or password is incorrect"), e.getMessage());
        }
        for (String type : new String[] {"NET_WEAVER", "CLASSIC", "CLASSIC_UNICODE"}) {
            Exception e = assertThrows(ConnectorRuntimeException.class, component(type, "Secret01")::open);
            assertEquals("Invalid connection type. Only SOAP and Java Connector are supported on this platform.", e.getMessage());
        }
    }

    @Test
    void callFunctionWithStructureAndTable()
    {
        for (String type : new String[] {"SOAP", "JAVA_CONNECTOR"}) {
            FunctionCallFacade c = component(type, "Secret01");
            c.open();
            c.loadFunction("STFC_STRUCTURE");
            assertEquals("IMPORTSTRUCT", c.getReceiveParamName(0));
            assertEquals("STRUCTURE", c.getReceiveParamTypeName(0));
            c.setTableIndex(table(c, "IMPORTSTRUCT"));
            c.setRowCount(1);
            c.setRowIndex(0);
            c.setTableField("IMPORTSTRUCT", "RFCCHAR4", "ABCD");
            c.setTableField("IMPORTSTRUCT", "RFCINT4", "42");
            c.setTableIndex(table(c, "RFCTABLE"));
            c.setRowCount(1);
            c.setRowIndex(0);
            c.setTableField("RFCTABLE", "RFCDATA1", "first row");
            c.callFunction("STFC_STRUCTURE");

            assertTrue(reply(c, "RESPTEXT").contains("Sysid: NSP"), reply(c, "RESPTEXT"));
            assertTrue(reply(c, "RESPTEXT").endsWith("Logon_Data: 001/DEVELOPER/E"), reply(c, "RESPTEXT"));
            c.setTableIndex(table(c, "ECHOSTRUCT"));
            c.setRowIndex(0);
            assertEquals("ABCD", field(c, "RFCCHAR4"));
            c.setTableIndex(table(c, "RFCTABLE"));
            assertEquals(2, c.getRowCount());
            c.setRowIndex(0);
            assertEquals("first row", field(c, "RFCDATA1"));
            c.setRowIndex(1);
            assertEquals("42", field(c, "RFCINT4"));

            Exception e = assertThrows(ConnectorRuntimeException.class, () -> c.loadFunction("Z_NO_SUCH_FUNCTION"));
            assertTrue(e.getMessage().contains("FU_NOT_FOUND"), e.getMessage());
            e = assertThrows(ConnectorRuntimeException.class, () -> c.callFunction("Z_NO_SUCH_FUNCTION"));
            assertTrue(e.getMessage().contains("FU_NOT_FOUND"), e.getMessage());
        }
    }

    @Test
    void transactionalCallRunsOncePerId()
    {
        for (String type : new String[] {"SOAP", "JAVA_CONNECTOR"}) {
            FunctionCallFacade c = component(type, "Secret01");
            c.setTransactionModeName("TRANSACTIONAL");
            Exception e = assertThrows(ConnectorRuntimeException.class, () -> c.setTransactionId("TOO-SHORT"));
            assertEquals(812, ((ConnectorRuntimeException) e).getCode());
            c.begin();
            String tid = c.getTransactionId();
            assertEquals(24, tid.length());
            c.loadFunction("Z_LOG_WRITE");
            c.setRequestParameter("TEXT", type);
            c.callFunction("Z_LOG_WRITE");
            c.callFunction("Z_LOG_WRITE");
            c.setTransactionId("");
            c.callFunction("Z_LOG_WRITE");
            assertNotEquals(tid, c.getTransactionId());
        }
        long written = sap.dictionary.get("ZLOG").rows.stream().filter(r -> r[2].equals("SOAP") || r[2].equals("JAVA_CONNECTOR")).count();
        assertEquals(4, written);
    }

    @Test
    void committedTransactionEndsItsId()
    {
        for (String type : new String[] {"SOAP", "JAVA_CONNECTOR"}) {
            FunctionCallFacade c = component(type, "Secret01");
            c.setTransactionModeName("TRANSACTIONAL");
            for (int i = 0; i < 2; i++) {
                c.begin();
                c.loadFunction("Z_LOG_WRITE");
                c.setRequestParameter("TEXT", "committed");
                c.callFunction("Z_LOG_WRITE");
                c.commit();
            }
        }
        assertEquals(4, sap.dictionary.get("ZLOG").rows.stream().filter(r -> r[2].equals("committed")).count());
    }

    @Test
    void readTableWithItsColumns()
    {
        SapRfcBase rfc = new ComponentCore(null, null);
        ConnectionSettings config = new ConnectionSettings("http://127.0.0.1:" + port + "/sap/bc/soap/rfc", "127.0.0.1", "DEVELOPER", "Secret01");
        config.setConnectionType(3);
        rfc.setConnection(config);
        rfc.resizeTables(1);
        rfc.setCurrentTable(0);
        rfc.setCurrentTableValue("SFLIGHT");
        rfc.loadTable();
        java.util.Vector columns = rfc.getRowFields();
        assertEquals(9, columns.size());
        ColumnEntry price = (ColumnEntry) columns.get(4);
        assertEquals("PRICE", price.getName());
        assertEquals(18, price.getOffset());
        assertEquals(8, price.getLength());
        assertEquals(2, price.getType());
        assertEquals(2, price.getDecimals());
        assertEquals(8, ((ColumnEntry) columns.get(7)).getType());
        assertEquals(8, rfc.getCurrentTableRowCount());
        rfc.setSelectedRow(3);
        assertEquals("0400", ((ColumnEntry) rfc.getRowFields().get(2)).getValue());
        ConfigException e = assertThrows(ConfigException.class, () -> rfc.setCurrentTable(1));
        assertEquals(432, e.getCode());
    }
}
