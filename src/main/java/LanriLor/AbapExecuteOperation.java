/*
 * Runs entered ABAP code over the connection and returns the rows it yields. execute builds an
 * input row from the caller's inputs plus the connection options. It hands an AbapRequest to the
 * context's runOperation, with this object as the row receiver, and then replays the collected
 * rows. addRow only buffers each row's attribute map, and flushRows later copies each map into the
 * output row and pushes it.
 */
package LanriLor;

import java.util.Vector;

public class AbapExecuteOperation implements SchemaProvider, RowReceiver
{
    private OperationContext connection;
    private Vector rows;
    
    public AbapExecuteOperation() {
        this.rows = new Vector();
    }
    
    public String getInfo() {
        final StringBuffer buf = new StringBuffer();
        buf.append("<rsb:info                     \tdesc='Executes the entered ABAP code.'>");
        buf.append("<input name='abapcode'         desc='The full text of the ABAP code.' required='true' />");
        buf.append("<input name='columnseparator'  desc='The single character column separator to use. Defaults to a comma.' default=',' />");
        buf.append("<input name='rowseparator'     desc='The row separator to use. Defaults to newline.' />");
        buf.append("<output name='column#' \t    \tdesc='Individual columns of data.'/>");
        buf.append("</rsb:info>");
        return buf.toString();
    }
    
    /**
     * Rows gathered through addRow during the request are buffered, then pushed only after
     * runOperation returns. The buffer is cleared first, so an earlier run's rows are not pushed
     * again.
     */
    public void execute(final OperationContext mExecutor) throws DataException {
        this.connection = mExecutor;
        final ResultRow inParms = this.connection.createRow();
        StringUtil.copyInputs(this.connection.getInputRow(), inParms, false);
        ConnectionUtil.applyConnectionOptions(this.connection, inParms);
        this.rows.clear();
        ((RequestExecutor)this.connection).runOperation(new AbapRequest(), inParms, this);
        this.flushRows();
    }
    
    /**
     * Needs the connection set by execute. Each buffered map is copied into the output row's
     * attributes before the push, so the map itself is not handed on.
     */
    public void flushRows() throws DataException {
        for (int i = 0; i < this.rows.size(); ++i) {
            final AttributeMap row = (AttributeMap)this.rows.get(i);
            ((AttributeRow)this.connection.getOutputRow()).getAttributes().addAll(row.copy());
            this.connection.pushRow();
        }
    }
    
    /**
     * Keeps the row's own attribute map, not a copy; the copy is made in flushRows.
     */
    public void addRow(final ResultRow hrow) throws DataException {
        final AttributeMap row = ((AttributeRow)hrow).getAttributes();
        this.rows.add(row);
    }
}
