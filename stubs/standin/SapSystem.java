/*
 * Stand-in for an SAP system (not part of the product; an SAP system cannot be had here).
 * A plain HTTP server on 127.0.0.1 that answers RFC over SOAP at any path, e.g. the URL
 * http://127.0.0.1:<port>/sap/bc/soap/rfc that the driver's RFCUrl names; the stand-in Java
 * Connector (com.sap.conn.jco) posts to it too. Logon: user and password by HTTP basic
 * authentication, client and language by the sap-client and sap-language parameters, checked
 * against users.txt and table T000. Its data set is the folder stubs/standin/data: system.txt
 * (system information), users.txt, dictionary.txt (tables and structures with their fields),
 * one <TABLE>.txt per table with rows, functions.txt (function interfaces). Each function of the
 * function set (Functions) computes its answer from that data and from earlier calls; a call
 * with a transaction id (sap-tid header) runs once per id.
 * Start: java -cp target/classes standin.SapSystem <port> [data folder]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import org.w3c.dom.Element;

public class SapSystem
{
    /** A dictionary field: name, ABAP type letter, length in characters (digits for P), decimals. */
    public static final class Field
    {
        public final String name, text;
        public final char type;
        public final int length, decimals;
        public final boolean key;

        Field(String[] f)
        {
            name = f[0];
            type = f[1].charAt(0);
            length = Integer.parseInt(f[2]);
            decimals = Integer.parseInt(f[3]);
            text = f.length > 4 ? f[4] : "";
            key = f.length > 5 && f[5].equals("X");
        }

        /** Bytes in a non-unicode record. */
        public int intLength()
        {
            switch (type) {
                case 'I': return 4;
                case 's': return 2;
                case 'b': return 1;
                case 'F': return 8;
                case 'P': return length / 2 + 1;
                default: return length;
            }
        }
    }

    /** A dictionary table (rows kept) or structure (rows null). */
    public static final class Struct
    {
        public final String name, text;
        public final List<Field> fields = new ArrayList<Field>();
        public List<String[]> rows;

        Struct(String name, String text) { this.name = name; this.text = text; }

        public int index(String field)
        {
            for (int i = 0; i < fields.size(); i++) if (fields.get(i).name.equalsIgnoreCase(field)) return i;
            return -1;
        }

        public int intLength()
        {
            int n = 0;
            for (Field f : fields) n += f.intLength();
            return n;
        }
    }

    /** A parameter of a function interface: class I, E, T or X, ABAP type (u structure, h table), length or dictionary type (TABLE-FIELD: a field's). */
    public static final class Param
    {
        public final char kind, type;
        public final String name, ref, dflt, text;
        public final int length, decimals;
        public final boolean optional;

        Param(String[] f)
        {
            kind = f[0].charAt(0);
            name = f[1];
            type = f.length > 2 && f[2].length() > 0 ? f[2].charAt(0) : ' ';
            boolean typed = type == 'u' || type == 'h';
            ref = typed || f.length > 3 && f[3].contains("-") ? f[3] : "";
            length = ref.isEmpty() && f.length > 3 && f[3].length() > 0 ? Integer.parseInt(f[3]) : 0;
            decimals = f.length > 4 && f[4].length() > 0 ? Integer.parseInt(f[4]) : 0;
            dflt = f.length > 5 ? f[5] : "";
            text = f.length > 6 ? f[6] : "";
            optional = f.length > 7 && f[7].equals("X");
        }
    }

    /** A function module: group, short text, parameters. */
    public static final class FunctionDef
    {
        public final String name, group, text;
        public final List<Param> params = new ArrayList<Param>();

        FunctionDef(String[] f) { name = f[0]; group = f[1]; text = f[2]; }

        public Param param(String name)
        {
            for (Param p : params) if (p.name.equalsIgnoreCase(name)) return p;
            return null;
        }
    }

    public final Map<String, Struct> dictionary = new LinkedHashMap<String, Struct>();
    public final Map<String, FunctionDef> functions = new LinkedHashMap<String, FunctionDef>();
    public final Properties system = new Properties();
    /** client/USER -> password, language */
    public final Map<String, String[]> users = new HashMap<String, String[]>();
    /** Transaction ids already run. */
    public final Set<String> tids = new HashSet<String>();
    /** The data folder. */
    public final Path data;
    private HttpServer http;

    public SapSystem(Path data) throws IOException
    {
        this.data = data;
        try (java.io.Reader r = Files.newBufferedReader(data.resolve("system.txt"))) { system.load(r); }
        for (String[] u : lines(data.resolve("users.txt"))) users.put(u[0] + "/" + u[1].toUpperCase(), new String[] {u[2], u[3]});
        Struct s = null;
        for (String[] f : lines(data.resolve("dictionary.txt"))) {
            if (f[0].startsWith("TABLE ") || f[0].startsWith("STRUCT ")) {
                s = new Struct(f[0].substring(f[0].indexOf(' ') + 1), f[1]);
                dictionary.put(s.name, s);
                if (f[0].startsWith("TABLE ")) s.rows = lines(data.resolve(s.name + ".txt"));
            } else s.fields.add(new Field(f));
        }
        FunctionDef fn = null;
        for (String[] f : lines(data.resolve("functions.txt"))) {
            if (f[0].startsWith("FUNCTION ")) {
                f[0] = f[0].substring(9);
                fn = new FunctionDef(f);
                functions.put(fn.name, fn);
            } else fn.params.add(new Param(f));
        }
    }

    /** The lines of a data file split at '|', without comments and empty lines. */
    static List<String[]> lines(Path p) throws IOException
    {
        List<String[]> l = new ArrayList<String[]>();
        for (String s : Files.readAllLines(p, StandardCharsets.UTF_8))
            if (!s.isEmpty() && !s.startsWith("#")) l.add(s.split("\\|", -1));
        return l;
    }

    /** Serves on 127.0.0.1:port (0: any free port); returns the port. */
    public int start(int port) throws IOException
    {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop()
    {
        http.stop(0);
    }

    private void handle(HttpExchange x) throws IOException
    {
        Map<String, String> query = new HashMap<String, String>();
        String q = x.getRequestURI().getRawQuery();
        if (q != null)
            for (String kv : q.split("&"))
                if (kv.contains("=")) query.put(kv.substring(0, kv.indexOf('=')), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), StandardCharsets.UTF_8));
        String function = "RFC";
        int status = 200;
        String answer;
        try {
            Element body = Rfc.body(x.getRequestBody().readAllBytes());
            function = Rfc.name(body);
            String client = query.getOrDefault("sap-client", system.getProperty("DEFAULT_CLIENT"));
            String auth = x.getRequestHeaders().getFirst("Authorization");
            String logon = auth == null ? ":" : new String(Base64.getDecoder().decode(auth.substring(auth.indexOf(' ') + 1)), StandardCharsets.UTF_8);
            String user = logon.substring(0, logon.indexOf(':')).toUpperCase();
            String[] account = users.get(client + "/" + user);
            boolean known = dictionary.get("T000").rows.stream().anyMatch(r -> r[0].equals(client));
            if (account == null || !known || !account[0].equals(logon.substring(logon.indexOf(':') + 1))) {
                status = 401;
                answer = Rfc.fault(function, "RFC_LOGON_FAILURE", "Name or password is incorrect (repeat logon)");
            } else {
                Functions.Call c = new Functions.Call(this, function, Rfc.values(body), client, user,
                    query.getOrDefault("sap-language", account[1]).toUpperCase());
                String tid = x.getRequestHeaders().getFirst("sap-tid");
                synchronized (this) {
                    if (tid == null || tids.add(tid)) Functions.run(c);
                }
                answer = Rfc.envelope(function + ".Response", c.out);
            }
        } catch (Functions.RfcException e) {
            status = 500;
            answer = Rfc.fault(function, e.key, e.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = Rfc.fault(function, "SYSTEM_FAILURE", String.valueOf(e));
        }
        byte[] b = answer.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        x.sendResponseHeaders(status, b.length);
        try (OutputStream out = x.getResponseBody()) { out.write(b); }
    }

    public static void main(String[] args) throws IOException
    {
        SapSystem s = new SapSystem(Paths.get(args.length > 1 ? args[1] : "stubs/standin/data"));
        int port = s.start(Integer.parseInt(args[0]));
        System.out.println("SAP stand-in: http://127.0.0.1:" + port + "/sap/bc/soap/rfc");
    }
}
