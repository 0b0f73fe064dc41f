package LanriLor;

/**
 * Runs ABAP code (the internal request of AbapExecuteOperation) through
 * RFC_ABAP_INSTALL_AND_RUN: abapcode goes in as the program's lines, the list it writes comes back
 * split into rows at rowseparator (default a line end) and each row into column# values at the
 * single-character columnseparator (default a comma).
 */
public class AbapRequest implements SchemaProvider {
    public String getInfo() {
        return "<rsb:info desc='Runs ABAP code.'>" + ConnectionUtil.CONNECTION_INPUTS
            + "<input name='abapcode' required='true'/><input name='columnseparator' default=','/><input name='rowseparator'/>"
            + "<output name='column#'/></rsb:info>";
    }

    public void execute(OperationContext con) throws DataException {
        String columns = StringUtil.isEmpty(con.getInput("columnseparator")) ? "," : con.getInput("columnseparator");
        String rows = StringUtil.isEmpty(con.getInput("rowseparator")) ? "\n" : con.getInput("rowseparator");
        if (columns.length() != 1)
            throw SchemaErrors.createException("columnseparator", SchemaErrors.COLUMN_SEPARATOR_ERROR);
        SapClient function = new SapClient(con);
        StringBuilder list = new StringBuilder();
        try {
            function.setFunctionName("RFC_ABAP_INSTALL_AND_RUN");
            function.prepare();
            String[] lines = con.getInput("abapcode").split("\r?\n");
            function.selectTable("PROGRAM");
            function.setRowCount(lines.length);
            for (int i = 0; i < lines.length; i++) {
                function.selectRow(i);
                function.setColumnValueAsString(0, lines[i]);
            }
            function.execute();
            for (Object o : function.core.getResponseParams())
                if (((FunctionParam)o).getName().equals("ERRORMESSAGE") && ((FunctionParam)o).getValue().trim().length() > 0)
                    throw new DataException("abapcode", ((FunctionParam)o).getValue().trim());
            function.selectTable("WRITES");
            for (int i = 0; i < function.getRowCount(); i++) {
                function.selectRow(i);
                list.append(i > 0 ? "\n" : "").append(StringUtil.decode(function.getColumnValue(0)));
            }
        } finally {
            function.disconnect();
        }
        for (String row : StringUtil.split(list.toString(), rows)) {
            if (row.trim().length() == 0)
                continue;
            for (String value : StringUtil.split(row, columns))
                con.setOutput("column#", value.trim());
            con.pushRow();
        }
    }
}
