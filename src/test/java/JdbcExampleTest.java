import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import standin.SapSystem;

import static org.junit.jupiter.api.Assertions.*;

/** Runs the README's JDBC example program (JdbcExample) as it is written there, against the SAP stand-in. */
class JdbcExampleTest {
    @Test
    void readmeExample() throws Exception {
        SapSystem sap = new SapSystem(Paths.get("stubs/standin/data"));
        int port = sap.start(0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            JdbcExample.main(new String[] { "jdbc:sap:ConnectionType=Soap;RFCUrl=http://127.0.0.1:" + port + "/sap/bc/soap/rfc;User=DEVELOPER;Password=Secret01;Client=001" });
        } finally {
            System.setOut(stdout);
            sap.stop();
        }
        String[] lines = out.toString().split("\\R");
        assertEquals(56, lines.length);
        assertEquals(" | Charset = DEFAULT", lines[0]);
        assertEquals("Authentication | Connection Type = Classic", lines[19]);
        // the query's row, read from the stand-in's table SCARR
        assertEquals("LH Lufthansa", lines[55]);
    }
}
