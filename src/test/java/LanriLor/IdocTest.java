/*
 * Exercises SessionFacade end to end against a local SapSystem server that is started once on a
 * free port and shared by every test through static fields. Helpers build a session for a
 * connection type, fill an order IDoc segment by segment, and turn a thrown
 * ConnectorRuntimeException into its numeric code. A generated XSD lets a session import its
 * schema from a file instead of from SAP. The tests check schema import, text and XML output and
 * read-back, synchronous and asynchronous sends, and status lookup, reading what SAP received
 * straight from the server's in-memory tables.
 */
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
    /**
     * Shared by all tests: set once in start and released in stop, so no test may stop or replace
     * it.
     */
    static SapSystem sap;
    static int port;
    @TempDir
    Path dir;

    @BeforeAll
    static void start() throws Exception
    {
        sap = new SapSystem(Paths.get("stubs/standin/data"));
        // Port 0 lets the server pick a free port; every session's URL and gateway setting use the
        // port it returns.
        port = sap.start(0);
    }

    @AfterAll
    static void stop() { sap.stop(); }

    /**
     * Sets only the connection details and client; no IDoc type is loaded, so callers must still
     * import a schema before adding segments. The listener may be null.
     */
    static SessionFacade idoc(String connectionType, SessionListener listener)
    {
        SessionFacade idoc = new SessionFacade(listener);
        idoc.setConnection("http://127.0.0.1:" + port + "/sap/bc/soap/rfc", "127.0.0.1", "DEVELOPER", "Secret01");
        idoc.setClientModeName(connectionType);
        idoc.setClientInfoE("001");         // client
        idoc.setClientInfoH("" + port);     // the Java Connector's gateway service: the stand-in's port
        return idoc;
    }

    /** An order: header, an item with a text, a second item. */
    static SessionFacade order(String connectionType)
    {
        SessionFacade idoc = idoc(connectionType, null);
        // putEntry imports the ZORDERS01 schema from SAP, and the segments and fields added below
        // are checked against it.
        idoc.putEntry("ZORDERS01", "");
        idoc.setPort("001");
        idoc.setOption8("ZORDERS");         // MESTYP
        // Each setBufferString appends a segment and makes it current, so the putOtherEntry calls
        // after it fill that segment. Z1ORDTX lands under the first Z1ORDIT, as PSGNUM 000002 in
        // sendSynchronouslyAndAsynchronously shows.
        idoc.setBufferString("Z1ORDHD");
        idoc.putOtherEntry("BELNR", "4500000001");
        idoc.putOtherEntry("DATUM", "20250106");
        idoc.setBufferString("Z1ORDIT");
        idoc.putOtherEntry("POSNR", "10");
        idoc.putOtherEntry("MATNR", "M-01");
        idoc.putOtherEntry("MENGE", "5");
        idoc.setBufferString("Z1ORDTX");
        idoc.putOtherEntry("TDLINE", "Deliver & unpack");
        // A second Z1ORDIT starts a new top-level item, giving three top-level segments and four
        // data segments in all.
        idoc.setBufferString("Z1ORDIT");
        idoc.putOtherEntry("POSNR", "20");
        return idoc;
    }

    /**
     * Fails the test unless the action throws ConnectorRuntimeException, then returns that
     * exception's code so it can be compared.
     */
    static int code(Executable action)
    {
        return assertThrows(ConnectorRuntimeException.class, action).getCode();
    }

    /**
     * When a schema is read from a file, maxLength sets the field's width. For Z1ORDIT, 6 + 18 +
     * 13 gives the length 37 checked in importSchemaFromSapAndFromXsd.
     */
    static String field(String name, int length)
    {
        return "<xsd:element name=\"" + name + "\"><xsd:simpleType><xsd:restriction base=\"xsd:string\"><xsd:maxLength value=\"" + length
            + "\"/></xsd:restriction></xsd:simpleType></xsd:element>";
    }

    /**
     * occurs is spliced in raw, so an empty string keeps the XSD defaults. content may hold nested
     * segments, which become children one level deeper.
     */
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
        // Before any schema is imported there are no segments, so even index 0 is out of range and
        // gives 432.
        assertEquals(432, code(() -> idoc.setBufferSize(0)));
        idoc.putEntry("ZORDERS01", "");
        Path xsd = Files.writeString(dir.resolve("ZORDERS01.xsd"), XSD);
        SessionFacade file = idoc("SOAP", null);
        // Setting the buffer name to a path loads the schema from that file rather than from SAP.
        file.setBufferName(xsd.toString());
        // The description depends on its source: SAP adds its own suffix, while the file gives the
        // xsd:documentation text unchanged.
        assertEquals("Purchase order (stand-in IDoc type)", idoc.getStatusText());
        assertEquals("Purchase order", file.getStatusText());
        assertEquals(3, idoc.getBufferA());
        assertEquals(4, file.getBufferA());
        // Both sources must agree on structure. Index 2 is Z1ORDTX, whose parent is Z1ORDIT at
        // level 2. Index 1 is Z1ORDIT with POSNR (offset 0, width 6), MATNR (offset 6, width 18)
        // and MENGE, 37 characters in all.
        for (SessionFacade s : new SessionFacade[] {idoc, file}) {
            assertEquals("ZORDERS01", s.getOption6());          // IDOCTYP
            // setBufferSize selects a segment by zero-based index, and the getters below describe
            // the selected one.
            s.setBufferSize(2);
            assertEquals(2, s.getBufferE());
            assertEquals("Z1ORDTX", s.getBufferF());
            assertEquals("Z1ORDIT", s.getBufferG());            // the parent
            assertEquals(2, s.getBufferD());                    // hierarchy level
            assertEquals(3, s.getBufferH());                    // number
            s.setBufferSize(1);
            assertEquals(37, s.getBufferB());                   // length
            assertEquals(3, s.getAttributeCount());
            assertEquals("MATNR", s.getAttributeName(1));
            assertEquals(6, s.getAttributeFlagA(1));            // offset
            assertEquals(18, s.getAttributeFlagB(1));           // width
            // An index equal to the segment count is one past the end and gives 432.
            assertEquals(432, code(() -> s.setBufferSize(s.getBufferA())));
        }
        // Segment descriptions and data types such as NUMC are checked only for the SAP import,
        // because the file declares its fields as plain xsd:string restrictions.
        assertEquals("Order item (segment)", idoc.getBufferC());
        assertEquals("NUMC", idoc.getAttributeC(0));
        Path none = Files.writeString(dir.resolve("none.xsd"), "<xsd:schema xmlns:xsd=\"x\"><xsd:element name=\"X\"/></xsd:schema>");
        // A schema without the IDoc element structure is rejected with 849.
        assertEquals(849, code(() -> file.setBufferName(none.toString())));
    }

    @Test
    void buildWriteAndReadBackAsTextAndXml() throws Exception
    {
        SessionFacade idoc = order("SOAP");
        // The value here is 3, as many as the progress reports writeTo sends below.
        assertEquals(3, idoc.getRetryCount());
        idoc.setLineEnding("LF");
        // Splitting with limit -1 keeps the empty string after the final LF. The 6 parts are
        // therefore the control record and four data records, each ending in LF.
        String[] lines = new String(idoc.getPayload(), StandardCharsets.US_ASCII).split("\n", -1);
        assertEquals(6, lines.length);
        // Records are fixed width, and the control record line is 524 characters.
        assertEquals(524, lines[0].length());
        // Each data record starts with a 30-character segment name, followed by the client at
        // 30–33.
        assertEquals("Z1ORDIT", lines[2].substring(0, 30).trim());
        assertEquals("001", lines[2].substring(30, 33));
        // From offset 49 come SEGNUM 000002, PSGNUM 000000 and HLEVEL 01. They are followed by
        // POSNR zero-padded to 000010 and by MATNR M-01 padded to 18, with the spaces removed for
        // the comparison.
        assertEquals("00000200000001000010M-01", lines[2].substring(49, 87).replace(" ", ""));
        // The text segment is number 3, with parent 2 and level 02; plain text leaves the &
        // unescaped.
        assertEquals("00000300000202Deliver & unpack", lines[3].substring(49).trim());

        List<byte[]> data = new ArrayList<byte[]>();
        List<Integer> progress = new ArrayList<Integer>();
        // The listener receives each record as it is written, along with the progress percentages.
        idoc.setListener(new SessionListener() {
            public void notifyData(byte[] record) { data.add(record); }
            public void notifyProgress(int kind, String segment, int percent) { progress.add(percent); }
        });
        for (String format : new String[] {"PLAIN_TEXT", "XML"}) {
            idoc.setEncodingType(format);
            // XML is written with CR and plain text with CRLF, which shows that each format
            // honours the chosen line ending.
            idoc.setLineEnding(format.equals("XML") ? "CR" : "CRLF");
            data.clear();
            progress.clear();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            idoc.writeTo(out);
            ByteArrayOutputStream records = new ByteArrayOutputStream();
            for (byte[] b : data) records.write(b);
            // Concatenated, the records handed to notifyData must equal the bytes written, so no
            // output bypasses the listener.
            assertArrayEquals(out.toByteArray(), records.toByteArray());
            // There is one report per step of three: 33, 66 and 100 percent.
            assertEquals(List.of(33, 66, 100), progress);
            String text = out.toString(StandardCharsets.US_ASCII);
            // In XML the & becomes &amp;, the text segment closes inside its item, and CR
            // separates segments. In plain text the CRLF comes just before the Z1ORDTX record.
            assertTrue(format.equals("XML") ? text.contains("<Z1ORDTX><TDLINE>Deliver &amp; unpack</TDLINE></Z1ORDTX></Z1ORDIT>\r<Z1ORDIT>")
                : text.contains("\r\nZ1ORDTX"), text);

            Path file = Files.write(dir.resolve("order." + format), out.toByteArray());
            // A fresh session with the same type, format and line ending reads the file back, and
            // setTraceFile is what loads it.
            SessionFacade read = idoc("SOAP", null);
            read.putEntry("ZORDERS01", "");
            read.setEncodingType(format);
            read.setLineEnding(format.equals("XML") ? "CR" : "CRLF");
            read.setTraceFile(file.toString());
            // On the round trip the reparsed IDoc serializes to the same text. MESTYP also comes
            // back from the control record, although this session never set it.
            assertEquals(text, new String(read.getPayload(), StandardCharsets.US_ASCII));
            assertEquals("ZORDERS", read.getOption8());
        }
        // Fields are checked against the current segment's schema, so an unknown name gives 851.
        assertEquals(851, code(() -> idoc.putOtherEntry("NOSUCHFIELD", "x")));
    }

    @Test
    void sendSynchronouslyAndAsynchronously()
    {
        SessionFacade idoc = order("SOAP");
        idoc.setSyncMode("SYNC");
        // A synchronous flush sends over SOAP and stores the DOCNUM that SAP assigns.
        idoc.flush();
        String number = idoc.getUser();                         // DOCNUM: the IDoc's number
        assertEquals(16, number.length());
        List<String> records = new ArrayList<String>();        // SEGNAM SEGNUM PSGNUM HLEVEL of the data records received
        // Only this IDoc's rows are taken, because the server's tables keep the data of every
        // test.
        for (String[] r : sap.dictionary.get("EDID4").rows) if (r[1].equals(number)) records.add(r[3] + " " + r[2] + " " + r[4] + " " + r[5]);
        // The text segment's PSGNUM 000002 points at the first item, and it is the only segment at
        // level 2.
        assertEquals(List.of("Z1ORDHD 000001 000000 1", "Z1ORDIT 000002 000000 1", "Z1ORDTX 000003 000002 2", "Z1ORDIT 000004 000000 1"), records);

        idoc.setSyncMode("ASYNC");
        assertEquals(847, code(idoc::flush));                   // over SOAP only synchronously
        SessionFacade empty = idoc("SOAP", null);
        empty.putEntry("ZORDERS01", "");
        empty.setSyncModeValue(SessionFacade.MODE_SYNC);
        // An IDoc with no segments is also refused with 847, even when sent synchronously.
        assertEquals(847, code(empty::flush));

        // EDIDC is shared across tests, so the rows are counted first and the new control record
        // is the one appended after them.
        int before = sap.dictionary.get("EDIDC").rows.size();
        SessionFacade async = order("JAVA_CONNECTOR");
        // The sync mode is left at its default, and the Java Connector flush succeeds and adds
        // exactly one control record.
        async.flush();
        List<String[]> received = sap.dictionary.get("EDIDC").rows;
        assertEquals(before + 1, received.size());
        String[] control = received.get(before);
        // As the values show, column 4 holds IDOCTYP, column 6 MESTYP and column 2 the status.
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
        idoc.setClientInfoE("001");                             // client
        idoc.setClientInfoH("" + port);                         // the connector's gateway service
        idoc.putEntry("ZORDERS01", "");                         // import the IDoc type's schema
        idoc.setBufferString("Z1ORDHD");                        // add a segment, then set its fields
        idoc.putOtherEntry("BELNR", "4500000001");
        idoc.setBufferString("Z1ORDIT");
        idoc.putOtherEntry("MATNR", "M-01");
        idoc.setSyncMode("SYNC");
        idoc.flush();                                           // send: the IDoc number comes back
        String number = idoc.getUser();                         // (DOCNUM of the control record)
        // finish asks SAP about the IDoc number held in getUser and fills the status code, its
        // text and the two fields checked by length below.
        idoc.finish();                                          // its last status
        assertEquals("64", idoc.getLogFile());
        // The number has 16 digits with leading zeros; parseLong drops them, as the status text
        // does.
        assertEquals("IDoc " + Long.parseLong(number) + " of type ZORDERS01 is ready to be passed to the application", idoc.getErrorFile());
        // Only the lengths of these two values, 8 and 6 characters, are checked.
        assertEquals(8, idoc.getOutputFile().length());
        assertEquals(6, idoc.getTraceFile().length());

        SessionFacade status = idoc("JAVA_CONNECTOR", null);
        // finish needs an IDoc number, so a session that never sent anything and never had setUser
        // called gives 848.
        assertEquals(848, code(status::finish));                // no IDoc number
        SessionFacade soap = idoc("SOAP", null);
        soap.setUser(number);
        assertEquals(848, code(soap::finish));                  // not over SOAP

        // a segment the SAP system's IDoc type lacks: the IDoc is kept with status 60
        SessionFacade wrong = idoc("SOAP", null);
        // Loaded from the file, the local schema contains Z1ORDXX, so the segment is accepted here
        // and only SAP rejects it.
        wrong.setBufferName(Files.writeString(dir.resolve("ZORDERS01.xsd"), XSD).toString());
        wrong.setBufferString("Z1ORDXX");
        wrong.setSyncMode("SYNC");
        // The send fails with 847, yet getUser still returns the number SAP assigned. The
        // connector session then uses that number to read status 60.
        assertEquals(847, code(wrong::flush));
        status.setUser(wrong.getUser());
        // This reuses the status session from above: once setUser gives it a number, finish
        // succeeds over the connector.
        status.finish();
        assertEquals("60", status.getLogFile());
        assertEquals("Segment Z1ORDXX is not defined in IDoc type ZORDERS01", status.getErrorFile());
    }
}
