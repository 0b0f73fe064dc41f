package LanriLor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Machine licences. A licence is activated and validated by the licence server only: this class
 * keeps the machine key the server issued in the licence file and asks the server whether a key
 * is valid. The server's address is the system property "sapdriver.licenseServer"; the licence
 * file is "sapdriver.licenseFile" (default: .sap2015.lic in the user's home folder).
 */
public class LicenseManager {

  /** An id computed from this machine's host name and hardware addresses. */
  public static String LIC_GETNODEID() throws Exception {
    List<String> parts = new ArrayList<String>();
    Enumeration<NetworkInterface> nics = NetworkInterface.getNetworkInterfaces();
    while (nics != null && nics.hasMoreElements()) {
      NetworkInterface nic = nics.nextElement();
      byte[] mac = nic.isLoopback() || nic.isVirtual() ? null : nic.getHardwareAddress();
      if (mac != null && mac.length > 0)
        parts.add(toHex(mac, mac.length));
    }
    Collections.sort(parts);
    parts.add(0, InetAddress.getLocalHost().getHostName());
    byte[] hash = MessageDigest.getInstance("SHA-256").digest(String.join("|", parts).getBytes(StandardCharsets.UTF_8));
    String hex = toHex(hash, 8);
    return hex.substring(0, 4) + "-" + hex.substring(4, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16);
  }

  private static String toHex(byte[] bytes, int count) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < count; i++)
      sb.append(String.format("%02X", bytes[i] & 0xff));
    return sb.toString();
  }

  /** The machine key stored by the last licence install, or "" when none is installed. */
  public static String GetMachineKey() throws Exception {
    File file = licenseFile();
    if (!file.isFile())
      return "";
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
  }

  /**
   * Validates a runtime key with the licence server. status[0] is 1 when the server accepts the
   * key, else 0; a missing key is not sent. Returns the licence type, or null.
   */
  public static String checkRuntimeKey(int product, Class<?> owner, String key, int[] status) throws Exception {
    status[0] = 0;
    if (key == null || key.length() == 0)
      return null;
    String type = validate(product, key);
    if (type != null)
      status[0] = 1;
    return type;
  }

  /** Returns the installed machine key when the licence server accepts it, else null. */
  public static String checkMachineKey(int product, Class<?> owner, int[] status) throws Exception {
    String key = GetMachineKey();
    String type = checkRuntimeKey(product, owner, key, status);
    return type == null ? null : key;
  }

  /**
   * Asks the licence server to activate a licence for this machine and stores the machine key it
   * issues. A refusal is thrown with the server's text.
   */
  public static void activate(int product, String name, String email, String key) throws Exception {
    String machineKey = ask("activate", product, "name", name, "email", email, "key", key);
    File file = licenseFile();
    Files.write(file.toPath(), machineKey.trim().getBytes(StandardCharsets.UTF_8));
  }

  /** The licence type the server gives for a key, or null when it refuses the key. */
  static String validate(int product, String key) throws Exception {
    try {
      return ask("validate", product, "key", key).trim();
    } catch (LicenseRefusedException e) {
      return null;
    }
  }

  private static File licenseFile() {
    return new File(System.getProperty("sapdriver.licenseFile", System.getProperty("user.home") + File.separator + ".sap2015.lic"));
  }

  private static String ask(String action, int product, String... fields) throws Exception {
    String server = System.getProperty("sapdriver.licenseServer");
    if (server == null || server.length() == 0)
      throw new LicenseRefusedException("No licence server is set (system property sapdriver.licenseServer).");
    StringBuilder form = new StringBuilder("product=" + product + "&node=" + LIC_GETNODEID());
    for (int i = 0; i + 1 < fields.length; i += 2)
      form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
    HttpURLConnection http = (HttpURLConnection)new URL(server.replaceAll("/+$", "") + "/" + action).openConnection();
    http.setRequestMethod("POST");
    http.setDoOutput(true);
    http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    try (OutputStream out = http.getOutputStream()) {
      out.write(form.toString().getBytes(StandardCharsets.UTF_8));
    }
    int code = http.getResponseCode();
    String body = read(code < 400 ? http.getInputStream() : http.getErrorStream());
    if (code != 200)
      throw new LicenseRefusedException(body.length() > 0 ? body.trim() : "The licence server answered " + code + ".");
    return body;
  }

  private static String read(InputStream in) throws Exception {
    if (in == null)
      return "";
    try (InputStream is = in) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      is.transferTo(out);
      return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
  }

  static class LicenseRefusedException extends Exception {
    LicenseRefusedException(String message) {
      super(message);
    }
  }
}
