import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.*;

/** Runs the README's JDBC example program (JdbcExample) as it is written there. */
class JdbcExampleTest {
    @Test
    void readmeExample() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            JdbcExample.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        String[] lines = out.toString().split("\\R");
        assertEquals(56, lines.length);
        assertEquals(" | Charset = DEFAULT", lines[0]);
        assertEquals("Authentication | Connection Type = Classic", lines[19]);
        // until the SAP table reader is joined to the driver, the query says so
        assertTrue(lines[55].startsWith("query failed: ") && lines[55].contains("not available"), lines[55]);
    }
}
