package LanriLor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls a function module (the internal request of AbapExecutor): Function names it, each
 * param:NAME input sets an import parameter, and the InputTableName#, InputTableColumn#,
 * InputTableValue# and InputTableRow# inputs set the cells of its input tables. Each row of its
 * tables and structures comes back as one row (Table, Name#, Value#; an initial structure is left
 * out), its other export parameters as one row named after the function.
 */
public class FunctionOperation implements SchemaProvider {
    public String getInfo() {
        return "<rsb:info desc='Calls a function module.'>" + ConnectionUtil.CONNECTION_INPUTS
            + "<input name='Function' desc='The function module.' required='true'/>"
            + "<input name='param:*' desc='The import parameters.'/>"
            + "<input name='InputTableName#' desc='The table of each input table value.'/>"
            + "<input name='InputTableColumn#' desc='The column of each input table value.'/>"
            + "<input name='InputTableValue#' desc='Each input table value.'/>"
            + "<input name='InputTableRow#' desc='The row (from 0) of each input table value.'/>"
            + "<output name='Table'/><output name='Name#'/><output name='Value#'/></rsb:info>";
    }

    public void execute(OperationContext con) throws DataException {
        ResultRow in = con.getInputRow();
        Map<String, String> imports = new LinkedHashMap<String, String>();
        for (String name : in.findNames("param:*"))
            imports.put(name.substring(6), in.getValue(name));
        call(con, in.getValue("Function"), imports, null);
    }

    /** Calls the function and pushes its results; a tables value is added to each row as Tables. */
    protected void call(OperationContext con, String name, Map<String, String> imports, String tables) throws DataException {
        SapClient function = new SapClient(con);
        try {
            function.setFunctionName(name);
            function.prepare();
            for (Map.Entry<String, String> p : imports.entrySet()) {
                if (!has(function.core.getRequestParams(), p.getKey()))
                    throw SchemaErrors.createException(name, SchemaErrors.PARAMETER_NOT_FOUND, p.getKey(), name);
                function.setImportParameter(p.getKey(), p.getValue());
            }
            int count = con.getInputCount("InputTableName");
            if (count != con.getInputCount("InputTableColumn") || count != con.getInputCount("InputTableValue") || count != con.getInputCount("InputTableRow"))
                throw SchemaErrors.createException(name, SchemaErrors.EQUAL_INPUT_COUNT);
            for (int i = 0; i < count; i++) {
                String table = con.getInputValue("InputTableName", i), column = con.getInputValue("InputTableColumn", i);
                if (!function.selectTable(table))
                    throw SchemaErrors.createException(name, SchemaErrors.PARAMETER_NOT_FOUND, table, name);
                int row = StringUtil.parseInt(con.getInputValue("InputTableRow", i));
                if (function.getRowCount() <= row)
                    function.setRowCount(row + 1);
                function.selectRow(row);
                int k = function.core.currentTable().getRow(row).indexOf(column);
                if (k < 0)
                    throw SchemaErrors.createException(name, SchemaErrors.PARAMETER_NOT_FOUND, table + "-" + column, name);
                function.setColumnValueAsString(k, con.getInputValue("InputTableValue", i));
            }
            function.execute();
        } finally {
            function.disconnect();
        }
        boolean exports = false;
        for (Object o : function.core.getResponseParams()) {
            FunctionParam p = (FunctionParam)o;
            if (p.tableIndex < 0) {
                con.setOutput("Name#", p.getName());
                con.setOutput("Value#", p.getValue());
                exports = true;
            }
        }
        if (exports)
            push(con, name, tables);
        for (int t = 0; t < function.getTableCount(); t++) {
            DataTable table = function.core.getTable(t);
            if (owned(function.core.getRequestParams(), t))
                continue;
            for (int r = 0; r < table.getRowCount(); r++) {
                DataRow row = table.getRow(r);
                boolean initial = table.getTableType() == 1;
                for (int k = 0; k < row.getFields().size(); k++) {
                    con.setOutput("Name#", row.getField(k).getName());
                    con.setOutput("Value#", row.getField(k).getValue());
                    initial &= row.getField(k).getValue().trim().length() == 0;
                }
                if (initial)
                    con.getOutputRow().assign(new AttributeRow());
                else
                    push(con, table.getValue(), tables);
            }
        }
    }

    private static void push(OperationContext con, String table, String tables) throws DataException {
        con.setOutput("Table", table);
        if (tables != null)
            con.setOutput("Tables", tables);
        con.pushRow();
    }

    private static boolean has(java.util.Vector params, String name) {
        for (Object o : params)
            if (((FunctionParam)o).getName().equalsIgnoreCase(name))
                return true;
        return false;
    }

    /** Whether the table holds an import structure. */
    private static boolean owned(java.util.Vector params, int table) {
        for (Object o : params)
            if (((FunctionParam)o).tableIndex == table)
                return true;
        return false;
    }
}
