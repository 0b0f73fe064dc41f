package LanriLor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.SapSystem;

/** The bare connection (SecureConnection) and the table reader (ConnectionFacade) against the SAP stand-in. */
class ComponentsTest
{
    static final String PEM = "-----BEGIN CERTIFICATE-----\n"
        + "MIIBPjCB5KADAgECAgkA5YAp+ERelF0wCgYIKoZIzj0EAwIwEjEQMA4GA1UEAxMHc3RhbmRpbjAgFw0y\n"
        + "NjEyMTcwOTUxMjRaGA8yMTI2MTEyMzA5NTEyNFowEjEQMA4GA1UEAxMHc3RhbmRpbjBZMBMGByqGSM49\n"
        + "AgEGCCqGSM49AwEHA0IABEQGaMblQatc9ijAFbmOJYJv0tn7h1g6Qyq391pawxXgOKv4VCGV/DxlpeGb\n"
        + "P4nxauRW995pb8YGER6rzQpATsqjITAfMB0GA1UdDgQWBBTsZ/DDgeEqKBamPnL7IivhAU/NtDAKBggq\n"
        + "hkjOPQQDAgNJADBGAiEA81Z0C0cCAmJxLlgFW8dhwzs+nPMZtUlroS0wZWki230CIQDVt8TYzGH7XB+2\n"
        + "ewmhtAOOWQZZn3iFkJZ1+NBRwEmzZw==\n"
        + "-----END CERTIFICATE-----\n";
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

    static SecureConnection connection(List<String> events, String user, String password)
    {
        SecureConnection c = new SecureConnection(new SecureConnectionListener() {
            public void onMessage(int code, String text) { events.add("message " + code + " " + text); }
            public void onCertificate(byte[] certificate, String subject, String issuer, String status, boolean[] accept) { }
            public void onLog(String text) { events.add("log " + text); }
            public void onNotice(String text) { events.add("notice " + text); }
        });
        c.setCredentials(url, "127.0.0.1", user, password); // RFC URL, host, user, password
        c.setConnectorTypeName("SOAP");
        c.setConnectionClient("001");
        return c;
    }

    /** The README's bare connection example, with checks in place of its prints. */
    @Test
    void bareConnection()
    {
        List<String> events = new ArrayList<>();
        SecureConnection c = connection(events, "tester", "Init1234");
        c.connect();                                        // logs on and reads the attributes
        assertEquals("NSP 001 TESTER 750 R3SERVER CLIENT STATE_OK", c.getSystemId() + " " + c.getClient() + " "
            + c.getUser() + " " + c.getPartnerRelease() + " " + c.getServerTypeName() + " " + c.getRoleName() + " " + c.getPasswordStateName());
        assertEquals("standin", c.getHost());

        FunctionCallFacade calls = new FunctionCallFacade();  // updates in the same logon's unit of work
        calls.setCredentials(url, "127.0.0.1", "tester", "Init1234");
        calls.setNetworkType("SOAP");
        calls.setConnectionClient("001");
        calls.loadFunction("Z_LOG_UPDATE");
        calls.setRequestParameter("TEXT", "dropped");
        calls.callFunction("Z_LOG_UPDATE");
        c.rollback();
        calls.setRequestParameter("TEXT", "posted");
        calls.callFunction("Z_LOG_UPDATE");
        c.commit();
        assertEquals(List.of("posted"), sap.dictionary.get("ZLOG").rows.stream().map(r -> r[2]).collect(Collectors.toList()));

        c.changePassword("Changed9");                       // the system keeps it for later logons
        c.reconnect();
        assertThrows(ConnectorRuntimeException.class, calls::open);
        c.resolve("SystemID=NSP");                          // the config string
        assertEquals("NSP", c.resolve("SystemID"));
        c.disconnect();
        assertFalse(c.isConnected());
        assertEquals(List.of("log Connected to NSP.", "notice 1 updates dropped.", "notice 1 updates posted.",
            "notice The password of user TESTER was changed.", "log Connected to NSP."), events);
    }

    @Test
    void bareConnectionErrors()
    {
        List<String> events = new ArrayList<>();
        SecureConnection c = connection(events, "developer", "wrong");
        ConnectorRuntimeException e = assertThrows(ConnectorRuntimeException.class, c::connect);
        assertEquals(401, e.getCode());
        c.setCredentials(url, "127.0.0.1", "developer", "Secret01");
        c.setConnectorType(3);
        c.setConnectionClient("001");
        e = assertThrows(ConnectorRuntimeException.class, () -> c.changePassword("Secret01"));
        assertEquals(3, e.getCode());
        assertEquals("message 3 The new password must differ from the old one.", events.get(1));
        assertTrue(events.get(0).startsWith("message 401 RFC_LOGON_FAILURE"), events.get(0));
        e = assertThrows(ConnectorRuntimeException.class, () -> c.setConnectorTypeName("FTP"));
        assertEquals("The Enum string value 'FTP' is invalid.", e.getMessage());
        c.setPrimaryKeyFormat(18);
        e = assertThrows(ConnectorRuntimeException.class, c::getPrimaryKeyFormatName);
        assertEquals("The Enum value '18' is invalid.", e.getMessage());
    }

    /** The README's table reader example, with checks in place of its prints. */
    @Test
    void tableReader()
    {
        List<String> events = new ArrayList<>();
        ConnectionFacade reader = new ConnectionFacade(new ConnectionFacadeListener() {
            public void onText(String text) { }
            public void onMessage(int code, String text) { events.add(code + " " + text); }
            public void onCertificate(byte[] certificate, String subject, String issuer, String status, boolean[] accept) { }
            public void onStatus(String text) { events.add(text); }
        });
        reader.setCredentials(url, "127.0.0.1", "developer", "Secret01");
        reader.setConnectionTypeName("SOAP");
        reader.setConnectionClient("001");
        reader.setClientSecurityText(PEM);                  // the certificates are kept
        reader.setServerSecurityBytes(PEM.getBytes());
        reader.initialize();                                // logs on
        reader.setTableName("SFLIGHT");
        reader.setWhereCondition("CARRID = 'LH' AND SEATSOCC > 200");
        reader.setFieldNames("CARRID, CONNID, FLDATE, PRICE");
        reader.execute();
        assertEquals(9, reader.getTableFieldCount());       // the table's fields
        assertEquals("PRICE 15 2 Airfare", reader.getTableFieldName(4) + " " + reader.getTableFieldPrecision(4) + " "
            + reader.getTableFieldScale(4) + " " + reader.getTableFieldString(4));
        assertEquals(2, reader.getRowCount());              // the rows read; row 0 is selected
        assertEquals("PRICE 2 666.00", reader.getColumnName(3) + " " + reader.getColumnScale(3) + " " + reader.getColumnString(3));
        reader.setRowIndex(1);
        assertEquals("0402", reader.getColumnString(1));
        assertEquals("LH 040220240301", new String(reader.getBuffer()).substring(0, 15));
        assertEquals("CN=standin EC", reader.getKeyStoreSubject() + " " + reader.getKeyStoreKindName());
        assertEquals(reader.getKeyStoreFingerprint(), reader.getTrustStoreFingerprint());
        assertEquals(List.of("Connected to NSP."), events);

        ConnectorRuntimeException e = assertThrows(ConnectorRuntimeException.class, () -> reader.setRowIndex(2));
        assertEquals(432, e.getCode());
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> reader.getColumnName(4));
        reader.setTableName("ZNONE");
        e = assertThrows(ConnectorRuntimeException.class, reader::execute);
        assertTrue(e.getMessage().startsWith("NOT_FOUND"), e.getMessage());
        assertEquals(0, reader.getColumnCount());
        assertTrue(events.get(1).startsWith("500 NOT_FOUND"), events.get(1));
        assertThrows(ConnectorRuntimeException.class, () -> reader.setTimeoutText("soon"));
        e = assertThrows(ConnectorRuntimeException.class, () -> reader.setConnectionTypeName("FTP"));
        assertEquals("The Enum string value 'FTP' is invalid.", e.getMessage());
    }
}
