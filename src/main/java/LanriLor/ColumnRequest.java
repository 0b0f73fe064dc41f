package LanriLor;

import java.util.Collections;

/**
 * The dictionary request of SchemaGenerator and the driver's column metadata: for each table in
 * Tables#, its fields (DDIF_FIELDINFO_GET), one row each as Name#/Value# pairs (TABNAME, FIELDNAME,
 * LENG, INTLEN, INTTYPE, DATATYPE, DECIMALS, FIELDTEXT...) with Tables, the table asked for.
 */
public class ColumnRequest extends FunctionOperation {
    public String getInfo() {
        return "<rsb:info desc='Lists the dictionary fields of tables.'>" + ConnectionUtil.CONNECTION_INPUTS
            + "<input name='Tables#' desc='The tables or structures.' required='true'/>"
            + "<output name='Tables'/><output name='Name#'/><output name='Value#'/></rsb:info>";
    }

    public void execute(OperationContext con) throws DataException {
        for (int i = 0; i < con.getInputCount("Tables"); i++) {
            String table = con.getInputValue("Tables", i);
            call(con, "DDIF_FIELDINFO_GET", Collections.singletonMap("TABNAME", table), table);
        }
    }
}
