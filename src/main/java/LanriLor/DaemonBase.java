package LanriLor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The driver's daemon: a MySQL wire-protocol server that runs each client's SQL on its own
 * connection of the driver (jdbc:sap: with the connection string set by "-connection"), so that
 * MySQL clients can query SAP. It serves only once a licence is applied.
 */
public class DaemonBase {
  protected boolean licensed;
  protected String host = "127.0.0.1";
  protected int port = 3306;
  protected String connectionString = "";
  protected String user = "root";
  protected String password = "";
  private ServerSocket server;
  private Thread acceptor;

  public void configure(CommandLineOptions options) throws Exception {
    host = options.get(CommandLine.HOST, host);
    port = Integer.parseInt(options.get(CommandLine.PORT, String.valueOf(port)));
    connectionString = options.get(CommandLine.CONNECTION, connectionString);
    user = options.get(CommandLine.USER, user);
    password = options.get(CommandLine.PASSWORD, password);
  }

  /** Licenses the daemon when the licence type is known; otherwise refuses to run. */
  public void applyLicense(String licenseType, String product) throws Exception {
    if (licenseType == null || licenseType.trim().length() == 0)
      throw new Exception("No valid license for " + product + " is installed on this machine.");
    licensed = true;
  }

  public void start() throws Exception {
    if (!licensed)
      throw new Exception("The daemon is not licensed.");
    listen();
  }

  /** Opens the server socket and accepts clients on a background thread. */
  void listen() throws IOException {
    server = new ServerSocket(port, 50, InetAddress.getByName(host));
    acceptor = new Thread(() -> {
      int id = 0;
      while (!server.isClosed()) {
        try {
          Socket client = server.accept();
          Thread session = new Thread(new DaemonSession(client, ++id, connectionString, user, password));
          session.setDaemon(true);
          session.start();
        } catch (IOException e) {
          // the server socket was closed
        }
      }
    }, "daemon");
    acceptor.start();
  }

  public String getAddress() {
    return server == null ? "" : server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
  }

  public int getPort() {
    return server == null ? port : server.getLocalPort();
  }

  public void join() throws InterruptedException {
    if (acceptor != null)
      acceptor.join();
  }

  public void stop() throws IOException {
    if (server != null)
      server.close();
  }
}
