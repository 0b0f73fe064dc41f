package LanriLor;

/**
 * The OperationContext an operation runs against: its input row, its output row, the script
 * variables, and the target that receives each pushed row. Operations also run their internal
 * requests through it (runOperation), which hands each row to a callback.
 */
public class RequestExecutor implements OperationContext {
    private final ScriptContext context;
    private final AttributeRow input;
    private final AttributeRow output;
    private final AttributeRow variables;
    private final RowReceiver target;

    public RequestExecutor(ScriptContext context, AttributeRow input, AttributeRow output, AttributeRow variables, RowReceiver target) {
        this.context = context;
        this.input = input;
        this.output = output;
        this.variables = variables;
        this.target = target;
    }

    public ResultRow getInputRow() { return input; }

    public ResultRow getOutputRow() { return output; }

    public AttributeRow getVariables() { return variables; }

    public ResultRow createRow() { return new AttributeRow(); }

    /** Hands a copy of the output row to the target and clears the output row. */
    public void pushRow() throws DataException {
        AttributeRow row = new AttributeRow(output.getAttributes().copy());
        row.setName(output.getName());
        output.getAttributes().clear();
        if (target != null)
            target.addRow(row);
    }

    public Object getService(String name) {
        return context == null ? null : context.getService(name);
    }

    public void log(String title, String message) {
        if (context != null && context.logger != null)
            context.logger.log(title, "info", message);
    }

    /** Runs an operation and pushes what it left in the output row without pushing. */
    public void run(SchemaProvider operation) throws DataException {
        operation.execute(this);
        if (output.getAttributes().size() > 0)
            pushRow();
    }

    /** Runs an internal operation with the given input row; each row it pushes goes to callback. */
    public void runOperation(SchemaProvider operation, ResultRow in, RowReceiver callback) throws DataException {
        AttributeRow row = in instanceof AttributeRow ? (AttributeRow)in : new AttributeRow();
        if (row != in)
            row.assign(in);
        new RequestExecutor(context, row, new AttributeRow(), variables, callback).run(operation);
    }
}
