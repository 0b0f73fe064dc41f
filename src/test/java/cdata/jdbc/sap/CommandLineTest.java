/*
 * Starts a LicenseServer on a free port, then runs SAPDriverMain in a separate JVM for each case,
 * pointing it at that server and a temporary key file through system properties. Each case checks
 * the exit code and the combined output. The key file path is reserved but the file is kept
 * absent, so the program starts without a license unless a test writes one.
 */
package cdata.jdbc.sap;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.LicenseServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Runs SAPDriverMain as a program, with the licence-server stand-in. */
class CommandLineTest {
  static HttpServer licenseServer;
  static File licenseFile;

  @BeforeAll
  static void start() throws Exception {
    licenseServer = LicenseServer.start(0);
    // createTempFile reserves a unique name, and deleting it at once leaves only the path, which
    // the program finds empty.
    licenseFile = File.createTempFile("lic", ".key");
    licenseFile.delete();
  }

  @AfterAll
  static void stop() {
    licenseServer.stop(0);
    licenseFile.delete();
  }

  /** Runs the program; returns its exit code followed by its output. */
  static String run(String input, String... args) throws Exception {
    // Uses the running JVM's java binary and class path, so the child runs the same classes as the
    // test.
    List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", System.getProperty("java.class.path"),
        "-Dsapdriver.licenseServer=http://127.0.0.1:" + licenseServer.getAddress().getPort(),
        "-Dsapdriver.licenseFile=" + licenseFile, SAPDriverMain.class.getName()));
    cmd.addAll(Arrays.asList(args));
    // Standard error is merged into standard output, so error text is part of the returned string.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    p.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
    // Closing standard input tells the child there is no more input after the given lines.
    p.getOutputStream().close();
    // All output is read before waitFor, so the child cannot stall on a full output pipe.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    return p.waitFor() + "\n" + out;
  }

  @Test
  void nodeIdIsStableOnThisMachine() throws Exception {
    String first = run("", "-nodeid");
    // The expected output is exit code 0, then four groups of four upper-case hex digits. The
    // --NodeId run must print the same, so the option is accepted with two dashes and in mixed
    // case.
    assertTrue(first.matches("0\n[0-9A-F]{4}(-[0-9A-F]{4}){3}\\s*"), first);
    assertEquals(first, run("", "--NodeId"));
  }

  @Test
  void versionPrintsTheBannerAndOnlyTheFirstOptionRuns() throws Exception {
    String out = run("", "-version", "-install");
    // The missing Name: prompt shows that -install, given after -version, was never run.
    assertTrue(out.startsWith("0\n") && out.contains("(Build: 15.0.5652.0)") && !out.contains("Name:"), out);
  }

  @Test
  void installIsRefusedByTheLicenseServer() throws Exception {
    // The empty second line draws A value is required. and the prompt continues. The refused key
    // then gives exit code 255 and writes no key file.
    String out = run("Me\n\nme@example.com\nKEY-123\n", "-install");
    assertTrue(out.startsWith("255\n"), out);
    assertTrue(out.contains("A value is required.") && out.contains("Error: License refused"), out);
    assertFalse(licenseFile.exists());
    assertTrue(run("\n\n\n", "-install").contains("Error: No Name was given."));
  }

  @Test
  void daemonRefusesToStartWithoutAValidLicense() throws Exception {
    // With no key file, the daemon exits with 255 instead of starting.
    String out = run("", "-port", "0");
    assertTrue(out.startsWith("255\n") && out.contains("Error: No valid license"), out);
    // a key file the licence server never issued is refused as well
    Files.write(licenseFile.toPath(), "SOME-KEY".getBytes(StandardCharsets.UTF_8));
    try {
      assertTrue(run("", "-port", "0").contains("Error: No valid license"));
    } finally {
      licenseFile.delete();
    }
  }

  @Test
  void badArgumentsAreReported() throws Exception {
    assertTrue(run("", "-bogus").contains("Error: Unknown option: -bogus"));
    assertTrue(run("", "-port").contains("Error: The option -port needs a value."));
    assertTrue(run("", "nodeid").contains("Error: Unexpected argument: nodeid"));
  }
}
