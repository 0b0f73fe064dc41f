package LanriLor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The columns of a schema file (the internal request of AbapExecutor): query:table names the
 * schema, Location/<name>.rsd or .rsb; each attr, input and output of its rsb:info comes back as
 * one row: ColumnName, IsReadOnly (true for outputs and read-only attrs) and its other:* attributes.
 */
public class ColumnInfoOperation implements SchemaProvider {
    public String getInfo() {
        return "<rsb:info desc='Lists the columns of a schema.'>"
            + "<input name='query:table' desc='The schema.' required='true'/>"
            + "<input name='sysresults' desc='Whether the system columns are listed too.'/>"
            + "<output name='ColumnName'/><output name='IsReadOnly'/><output name='other:*'/></rsb:info>";
    }

    public void execute(OperationContext con) throws DataException {
        String name = con.getInput("query:table");
        File file = new File(ConnectionUtil.getLocation(con), name + ".rsd");
        if (!file.exists())
            file = new File(file.getParentFile(), name + ".rsb");
        OperationSchema schema = new OperationSchema(name);
        try {
            schema.setInfo(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new DataException(name, "The schema " + name + " could not be read: " + e.getMessage());
        }
        for (Object o : schema.getParameters()) {
            Hashtable p = (Hashtable)o;
            con.setOutput("ColumnName", (String)p.get("name"));
            con.setOutput("IsReadOnly", "output".equals(p.get("_kind")) || "true".equalsIgnoreCase((String)p.get("readonly")) ? "true" : "false");
            for (Enumeration e = p.keys(); e.hasMoreElements(); ) {
                String key = (String)e.nextElement();
                if (key.startsWith("other:"))
                    con.setOutput(key, (String)p.get(key));
            }
            con.pushRow();
        }
    }
}
