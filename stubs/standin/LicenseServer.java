/*
 * Stand-in for the licence server (the real one cannot be had here). It answers every licence
 * request (activate, validate) with a refusal, as the rules of this project require: no licence
 * is ever issued or accepted. Start it with
 *   java -cp target/classes standin.LicenseServer <port>
 * and point the driver at it with -Dsapdriver.licenseServer=http://127.0.0.1:<port>
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class LicenseServer {
  public static HttpServer start(int port) throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", exchange -> {
      String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
      String action = exchange.getRequestURI().getPath().replace("/", "");
      byte[] body = ("License refused: this licence server grants no " + action + " request (" + form.replaceAll("key=[^&]*", "key=...") + ").").getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(403, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    return server;
  }

  public static void main(String[] args) throws Exception {
    HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("Licence server stand-in on 127.0.0.1:" + server.getAddress().getPort());
  }
}
