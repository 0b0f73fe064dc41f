/*
 * Stand-in for the SAP Java Connector (not part of the product; the connector cannot be had here).
 * Only the members the driver's SapBridge calls, written from those calls. A destination posts
 * every call, as RFC over SOAP, to the stand-in SAP system (standin.SapSystem) at
 * http://<jco.client.ashost>:<port>/sap/bc/soap/rfc, the port being jco.client.gwserv when it is a
 * number (else 3300 + the system number); so the calls run on the stand-in's function set.
 * Not started on its own: start the stand-in SAP system (java -cp target/classes standin.SapSystem <port>).
 */
package com.sap.conn.jco;

import com.sap.conn.jco.ext.Environment;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import org.w3c.dom.Element;
import standin.Rfc;

public final class JCoDestinationManager
{
    private JCoDestinationManager() { }

    public static JCoDestination getDestination(String name) throws JCoException
    {
        Properties p = Environment.isDestinationDataProviderRegistered() ? Environment.registeredProvider().getDestinationProperties(name) : null;
        if (p == null) throw new JCoException(106, "JCO_ERROR_RESOURCE", "Destination " + name + " does not exist");
        return new StandinDestination(name, p);
    }
}

/** A destination of the stand-in SAP system; it is its own repository and attributes. */
final class StandinDestination implements JCoDestination, JCoRepository, JCoAttributes
{
    private final String name;
    private final Properties p;
    private Map<String, String> info = new LinkedHashMap<String, String>();

    StandinDestination(String name, Properties p)
    {
        this.name = name;
        this.p = p;
    }

    private String prop(String key) { return p.getProperty("jco.client." + key, ""); }

    /** Posts the call; returns the answer element, or throws the system's error (group 103 logon, 104 ABAP exception, 102 communication). */
    Element post(String function, Map<String, Object> values, String tid) throws JCoException
    {
        String gw = prop("gwserv").replace("sapgw", "");
        int port = gw.matches("[0-9]{4,5}") ? Integer.parseInt(gw) : 3300 + Integer.parseInt(gw.matches("[0-9]{1,2}") ? gw : "0" + prop("sysnr").trim());
        Object[] answer;
        try {
            String query = (prop("client").isEmpty() ? "" : "&sap-client=" + prop("client")) + (prop("lang").isEmpty() ? "" : "&sap-language=" + prop("lang"));
            answer = Rfc.post("http://" + prop("ashost") + ":" + port + "/sap/bc/soap/rfc" + query.replaceFirst("^&", "?"),
                prop("user"), prop("passwd"), tid, Rfc.envelope(function, values));
        } catch (Exception e) {
            throw new JCoException(102, "JCO_ERROR_COMMUNICATION", String.valueOf(e));
        }
        Element body = (Element) answer[1];
        if ((Integer) answer[0] != 200) {
            Map<String, String> fault = Rfc.struct(Rfc.children(Rfc.values(body).get("detail")).get(0));
            throw new JCoException((Integer) answer[0] == 401 ? 103 : 104, fault.get("Name"), fault.get("Message"));
        }
        return body;
    }

    public void ping() throws JCoException { post("RFC_PING", new LinkedHashMap<String, Object>(), null); }
    public JCoRepository getRepository() { return this; }

    public JCoFunction getFunction(String function) throws JCoException
    {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("FUNCNAME", function);
        try {
            post("RFC_GET_FUNCTION_INTERFACE", v, null);
        } catch (JCoException e) {
            if ("FU_NOT_FOUND".equals(e.getKey())) return null;
            throw e;
        }
        return new StandinFunction(function);
    }

    public JCoAttributes getAttributes() throws JCoException
    {
        info = Rfc.struct(Rfc.values(post("RFC_SYSTEM_INFO", new LinkedHashMap<String, Object>(), null)).get("RFCSI_EXPORT"));
        return this;
    }

    public String createTID() { return UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(); }
    public String getClient() { return prop("client"); }
    public String getSystemID() { return info.get("RFCSYSID"); }
    public String getUser() { return prop("user").toUpperCase(); }
    public String getLanguage() { return prop("lang"); }
    public String getDestination() { return name; }
    public String getHost() { return prop("ashost"); }
    public String getPartnerHost() { return info.get("RFCHOST"); }
    public String getSystemNumber() { return prop("sysnr"); }
    public String getPartnerRelease() { return info.get("RFCSAPRL"); }
    public String getPartnerCodepage() { return info.get("RFCCHARTYP"); }
    /** An ABAP system (R/3, '3') reports its release; a partner without one is an external program ('E'). */
    public char getPartnerType() { return info.getOrDefault("RFCSAPRL", "").isEmpty() ? 'E' : '3'; }
}

/** A function call: its lists are sent, and filled from the answer, on execute. */
final class StandinFunction implements JCoFunction
{
    private final String name;
    private final StandinRecord imports = new StandinRecord(false), exports = new StandinRecord(false), tables = new StandinRecord(false);

    StandinFunction(String name) { this.name = name; }

    public JCoParameterList getImportParameterList() { return imports; }
    public JCoParameterList getExportParameterList() { return exports; }
    public JCoParameterList getTableParameterList() { return tables; }
    public void execute(JCoDestination d) throws JCoException { execute(d, null); }

    public void execute(JCoDestination d, String tid) throws JCoException
    {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        if (imports.getNumRows() > 0) values.putAll(imports.rows.get(0));
        for (Map.Entry<String, StandinRecord> e : imports.nested.entrySet()) values.put(e.getKey(), e.getValue().value());
        for (Map.Entry<String, StandinRecord> e : tables.nested.entrySet()) values.put(e.getKey(), e.getValue().value());
        for (Element e : Rfc.children(((StandinDestination) d).post(name, values, tid))) {
            String n = Rfc.name(e);
            if (tables.nested.containsKey(n)) tables.nested.put(n, new StandinRecord(true, Rfc.table(e)));
            else if (!Rfc.children(e).isEmpty()) exports.nested.put(n, new StandinRecord(false, List.of(Rfc.struct(e))));
            else exports.setValue(n, e.getTextContent());
        }
    }
}

/** A parameter list, structure or table: rows of fields by name, and the structures and tables of a list. */
final class StandinRecord implements JCoParameterList, JCoTable, JCoMetaData
{
    private final boolean table;
    final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    final Map<String, StandinRecord> nested = new LinkedHashMap<String, StandinRecord>();
    private final List<String> names = new ArrayList<String>();
    private int row;

    StandinRecord(boolean table) { this.table = table; }

    StandinRecord(boolean table, List<Map<String, String>> rows)
    {
        this(table);
        for (Map<String, String> r : rows) {
            this.rows.add(new LinkedHashMap<String, String>(r));
            for (String n : r.keySet()) if (!names.contains(n)) names.add(n);
        }
    }

    Object value() { return table ? rows : rows.isEmpty() ? new LinkedHashMap<String, String>() : rows.get(0); }

    public JCoMetaData getMetaData() { return this; }
    public int getFieldCount() { return names.size(); }
    public String getName(int i) { return names.get(i); }
    public String getString(String n) { return rows.isEmpty() ? "" : rows.get(row).getOrDefault(n, ""); }

    public void setValue(String n, String value)
    {
        if (rows.isEmpty()) appendRow();
        if (!names.contains(n)) names.add(n);
        rows.get(row).put(n, value);
    }

    public JCoStructure getStructure(String n) { return nested.computeIfAbsent(n, k -> new StandinRecord(false)); }
    public JCoTable getTable(String n) { return nested.computeIfAbsent(n, k -> new StandinRecord(true)); }

    public void appendRow()
    {
        rows.add(new LinkedHashMap<String, String>());
        row = rows.size() - 1;
    }

    public void setRow(int i) { row = i; }
    public int getNumRows() { return rows.size(); }
}
