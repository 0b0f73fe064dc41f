package cdata.jdbc.sap;

import LanriLor.LicenseManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Installs a licence on this machine: asks for the licensee's name, e-mail and product key, then
 * has the licence server activate it.
 */
public class sap2015LicenseInstaller {
  private static final int ATTEMPTS = 3;
  private BufferedReader responses = new BufferedReader(new InputStreamReader(System.in));

  public void setResponseReader(Reader reader) {
    responses = new BufferedReader(reader);
  }

  public void install() throws Exception {
    String name = ask("Name");
    String email = ask("Email");
    String key = ask("Product Key");
    LicenseManager.activate(14, name, email, key);
    System.out.println("The license was installed.");
  }

  /** Asks again while the answer is empty; gives up after a few tries or at the end of input. */
  private String ask(String question) throws IOException {
    for (int i = 0; i < ATTEMPTS; i++) {
      System.out.print(question + ": ");
      System.out.flush();
      String answer = responses.readLine();
      if (answer == null)
        break;
      if (answer.trim().length() > 0)
        return answer.trim();
      System.out.println("A value is required.");
    }
    throw new IOException("No " + question + " was given.");
  }
}
