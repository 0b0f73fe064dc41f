package LanriLor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;
import standin.SapSystem;

/** The IDoc component (SessionFacade) against the stand-in SAP system, over SOAP and the stand-in Java Connector. */
class IdocTest
{
    static SapSystem sap;
    static int port;
    @TempDir
    Path dir;

    @BeforeAll
    static void start() throws Exception
    {
        sap = new SapSystem(Paths.get("stubs/standin/data"));
        port = sap.start(0);
    }

    @AfterAll
    static void stop() { sap.stop(); }

    static SessionFacade idoc(String connectionType, SessionListener listener)
    {
        SessionFacade idoc = new SessionFacade(listener);
        idoc.setConnection("http://127.0.0.1:" + port + "/sap/bc/soap/rfc", "127.0.0.1", "DEVELOPER", "Secret01");
        idoc.setClientModeName(connectionType);
        idoc.setClientNumber("001");        // client
        idoc.setClientGatewayService("" + port); // the Java Connector's gateway service: the stand-in's port
        return idoc;
    }

    /** An order: header, an item with a text, a second item. */
    static SessionFacade order(String connectionType)
    {
        SessionFacade idoc = idoc(connectionType, null);
        idoc.importSchema("ZORDERS01", "");
        idoc.setMandt("001");
        idoc.setOption8("ZORDERS");         // MESTYP
        idoc.addSegment("Z1ORDHD");
        idoc.setField("BELNR", "4500000001");
        idoc.setField("DATUM", "20250106");
        idoc.addSegment("Z1ORDIT");
        idoc.setField("POSNR", "10");
        idoc.setField("MATNR", "M-01");
        idoc.setField("MENGE", "5");
        idoc.addSegment("Z1ORDTX");
        idoc.setField("TDLINE", "Deliver & unpack");
        idoc.addSegment("Z1ORDIT");
        idoc.setField("POSNR", "20");
        return idoc;
    }

    static int code(Executable action)
    {
        return assertThrows(ConnectorRuntimeException.class, action).getCode();
    }

    static String field(String name, int length)
    {
        return "<xsd:element name=\"" + name + "\"><xsd:simpleType><xsd:restriction base=\"xsd:string\"><xsd:maxLength value=\"" + length
            + "\"/></xsd:restriction></xsd:simpleType></xsd:element>";
    }

    static String segment(String name, String occurs, String content)
    {
        return "<xsd:element name=\"" + name + "\" " + occurs + "><xsd:complexType><xsd:sequence>" + content + "</xsd:sequence></xsd:complexType></xsd:element>";
    }

    /** ZORDERS01 as an IDoc schema file, with a segment Z1ORDXX the SAP system's type lacks. */
    static final String XSD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
        + "<xsd:element name=\"ZORDERS01\"><xsd:annotation><xsd:documentation>Purchase order</xsd:documentation></xsd:annotation>"
        + "<xsd:complexType><xsd:sequence><xsd:element name=\"IDOC\"><xsd:complexType><xsd:sequence>"
        + segment("EDI_DC40", "", "<xsd:element name=\"TABNAM\" type=\"xsd:string\" fixed=\"EDI_DC40\"/><xsd:element name=\"IDOCTYP\" type=\"xsd:string\" fixed=\"ZORDERS01\"/>")
        + segment("Z1ORDHD", "", field("BELNR", 10) + field("DATUM", 8) + field("WAERS", 5))
        + segment("Z1ORDIT", "maxOccurs=\"999\"", field("POSNR", 6) + field("MATNR", 18) + field("MENGE", 13)
            + segment("Z1ORDTX", "minOccurs=\"0\" maxOccurs=\"10\"", field("TDLINE", 40)))
        + segment("Z1ORDXX", "minOccurs=\"0\"", field("NOTE", 20))
        + "</xsd:sequence></xsd:complexType></xsd:element></xsd:sequence></xsd:complexType></xsd:element></xsd:schema>";

    @Test
    void importSchemaFromSapAndFromXsd() throws Exception
    {
        SessionFacade idoc = idoc("SOAP", null);
        assertEquals(432, code(() -> idoc.setSegmentIndex(0)));
        idoc.importSchema("ZORDERS01", "");
        Path xsd = Files.writeString(dir.resolve("ZORDERS01.xsd"), XSD);
        SessionFacade file = idoc("SOAP", null);
        file.loadSchema(xsd.toString());
        assertEquals("Purchase order (stand-in IDoc type)", idoc.getDescription());
        assertEquals("Purchase order", file.getDescription());
        assertEquals(3, idoc.getSegmentCount());
        assertEquals(4, file.getSegmentCount());
        for (SessionFacade s : new SessionFacade[] {idoc, file}) {
            assertEquals("ZORDERS01", s.getOption6());          // IDOCTYP
            s.setSegmentIndex(2);
            assertEquals(2, s.getSegmentIndex());
            assertEquals("Z1ORDTX", s.getSegmentName());
            assertEquals("Z1ORDIT", s.getSegmentParentName());  // the parent
            assertEquals(2, s.getSegmentLevel());               // hierarchy level
            assertEquals(3, s.getSegmentNumber());              // number
            s.setSegmentIndex(1);
            assertEquals(37, s.getSegmentLength());             // length
            assertEquals(3, s.getAttributeCount());
            assertEquals("MATNR", s.getAttributeName(1));
            assertEquals(6, s.getAttributeOffset(1));           // offset
            assertEquals(18, s.getAttributeLength(1));          // width
            assertEquals(432, code(() -> s.setSegmentIndex(s.getSegmentCount())));
        }
        assertEquals("Order item (segment)", idoc.getSegmentDescription());
        assertEquals("NUMC", idoc.getAttributeType(0));
        Path none = Files.writeString(dir.resolve("none.xsd"), "<xsd:schema xmlns:xsd=\"x\"><xsd:element name=\"X\"/></xsd:schema>");
        assertEquals(849, code(() -> file.loadSchema(none.toString())));
    }

    @Test
    void buildWriteAndReadBackAsTextAndXml() throws Exception
    {
        SessionFacade idoc = order("SOAP");
        assertEquals(3, idoc.getRootSegmentCount());
        idoc.setLineEnding("LF");
        String[] lines = new String(idoc.getPayload(), StandardCharsets.US_ASCII).split("\n", -1);
        assertEquals(6, lines.length);
        assertEquals(524, lines[0].length());
        assertEquals("Z1ORDIT", lines[2].substring(0, 30).trim());
        assertEquals("001", lines[2].substring(30, 33));
        assertEquals("00000200000001000010M-01", lines[2].substring(49, 87).replace(" ", ""));
        assertEquals("00000300000202Deliver & unpack", lines[3].substring(49).trim());

        List<byte[]> data = new ArrayList<byte[]>();
        List<Integer> progress = new ArrayList<Integer>();
        idoc.setListener(new SessionListener() {
            public void notifyData(byte[] record) { data.add(record); }
            public void notifyProgress(int kind, String segment, int percent) { progress.add(percent); }
        });
        for (String format : new String[] {"PLAIN_TEXT", "XML"}) {
            idoc.setEncodingType(format);
            idoc.setLineEnding(format.equals("XML") ? "CR" : "CRLF");
            data.clear();
            progress.clear();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            idoc.writeTo(out);
            ByteArrayOutputStream records = new ByteArrayOutputStream();
            for (byte[] b : data) records.write(b);
            assertArrayEquals(out.toByteArray(), records.toByteArray());
            assertEquals(List.of(33, 66, 100), progress);
            String text = out.toString(StandardCharsets.US_ASCII);
            assertTrue(format.equals("XML") ? text.contains("<Z1ORDTX><TDLINE>Deliver &amp; unpack</TDLINE></Z1ORDTX></Z1ORDIT>\r<Z1ORDIT>")
                : text.contains("\r\nZ1ORDTX"), text);

            Path file = Files.write(dir.resolve("order." + format), out.toByteArray());
            SessionFacade read = idoc("SOAP", null);
            read.importSchema("ZORDERS01", "");
            read.setEncodingType(format);
            read.setLineEnding(format.equals("XML") ? "CR" : "CRLF");
            read.readFile(file.toString());
            assertEquals(text, new String(read.getPayload(), StandardCharsets.US_ASCII));
            assertEquals("ZORDERS", read.getOption8());
        }
        assertEquals(851, code(() -> idoc.setField("NOSUCHFIELD", "x")));
    }

    @Test
    void sendSynchronouslyAndAsynchronously()
    {
        SessionFacade idoc = order("SOAP");
        idoc.setSyncMode("SYNC");
        idoc.send();
        String number = idoc.getDocnum();                       // DOCNUM: the IDoc's number
        assertEquals(16, number.length());
        List<String> records = new ArrayList<String>();        // SEGNAM SEGNUM PSGNUM HLEVEL of the data records received
        for (String[] r : sap.dictionary.get("EDID4").rows) if (r[1].equals(number)) records.add(r[3] + " " + r[2] + " " + r[4] + " " + r[5]);
        assertEquals(List.of("Z1ORDHD 000001 000000 1", "Z1ORDIT 000002 000000 1", "Z1ORDTX 000003 000002 2", "Z1ORDIT 000004 000000 1"), records);

        idoc.setSyncMode("ASYNC");
        assertEquals(847, code(idoc::send));                    // over SOAP only synchronously
        SessionFacade empty = idoc("SOAP", null);
        empty.importSchema("ZORDERS01", "");
        empty.setSyncModeValue(SessionFacade.MODE_SYNC);
        assertEquals(847, code(empty::send));

        int before = sap.dictionary.get("EDIDC").rows.size();
        SessionFacade async = order("JAVA_CONNECTOR");
        async.send();
        List<String[]> received = sap.dictionary.get("EDIDC").rows;
        assertEquals(before + 1, received.size());
        String[] control = received.get(before);
        assertEquals("ZORDERS01", control[4]);
        assertEquals("ZORDERS", control[6]);
        assertEquals("64", control[2]);
    }

    /** The README's example: send an IDoc over the Java Connector and read its last status. */
    @Test
    void readTheLastStatus() throws Exception
    {
        SessionFacade idoc = new SessionFacade();
        idoc.setConnection("http://127.0.0.1:" + port + "/sap/bc/soap/rfc", "127.0.0.1", "DEVELOPER", "Secret01");
        idoc.setClientModeName("JAVA_CONNECTOR");               // or SOAP (synchronous sends only, no status)
        idoc.setClientNumber("001");                            // client
        idoc.setClientGatewayService("" + port);                // the connector's gateway service
        idoc.importSchema("ZORDERS01", "");                     // import the IDoc type's schema
        idoc.addSegment("Z1ORDHD");                             // add a segment, then set its fields
        idoc.setField("BELNR", "4500000001");
        idoc.addSegment("Z1ORDIT");
        idoc.setField("MATNR", "M-01");
        idoc.setSyncMode("SYNC");
        idoc.send();                                            // send: the IDoc number comes back
        String number = idoc.getDocnum();                       // (DOCNUM of the control record)
        idoc.fetchStatus();                                     // its last status
        assertEquals("64", idoc.getLastStatus());
        assertEquals("IDoc " + Long.parseLong(number) + " of type ZORDERS01 is ready to be passed to the application", idoc.getLastStatusText());
        assertEquals(8, idoc.getLastStatusDate().length());
        assertEquals(6, idoc.getLastStatusTime().length());

        SessionFacade status = idoc("JAVA_CONNECTOR", null);
        assertEquals(848, code(status::fetchStatus));           // no IDoc number
        SessionFacade soap = idoc("SOAP", null);
        soap.setDocnum(number);
        assertEquals(848, code(soap::fetchStatus));             // not over SOAP

        // a segment the SAP system's IDoc type lacks: the IDoc is kept with status 60
        SessionFacade wrong = idoc("SOAP", null);
        wrong.loadSchema(Files.writeString(dir.resolve("ZORDERS01.xsd"), XSD).toString());
        wrong.addSegment("Z1ORDXX");
        wrong.setSyncMode("SYNC");
        assertEquals(847, code(wrong::send));
        status.setDocnum(wrong.getDocnum());
        status.fetchStatus();
        assertEquals("60", status.getLastStatus());
        assertEquals("Segment Z1ORDXX is not defined in IDoc type ZORDERS01", status.getLastStatusText());
    }
}
