/*
 * Binds an operation, by path or by a given SchemaProvider, to a script call and runs it against
 * the script context. A path-built call takes its name and parameters from the path and resolves
 * the operation through the context on first use; a provider-built call is named "RSBOperation".
 * The response schema is built once from the operation's info text. execute either writes that
 * info for an "info" request or builds input, output and variable rows and runs the operation,
 * rethrowing failures as DataException.
 */
package LanriLor;

public class OperationCall implements OperationBinding
{
    private String name;
    private String operationName;
    private String path;
    private String pathSuffix;
    private AttributeMap params;
    private OperationSchema response;
    private SchemaProvider operation;
    
    /**
     * The path is parsed here only for the operation name; run replaces these parameters each
     * time.
     */
    public OperationCall(final String path) throws DataException {
        this.path = "";
        this.pathSuffix = "";
        this.params = new AttributeMap();
        this.response = null;
        this.path = path;
        final String[] parsedName = new String[1];
        OperationUtil.parsePath(path, this.params, parsedName);
        this.operationName = parsedName[0];
        this.name = this.operationName;
    }
    
    public OperationCall(final SchemaProvider op) throws DataException {
        this.path = "";
        this.pathSuffix = "";
        this.params = new AttributeMap();
        this.response = null;
        this.operation = op;
        this.operationName = OperationUtil.nameOf(this.operation);
        this.name = "RSBOperation";
    }
    
    /**
     * The schema is cached on first call, so later calls return the same object whatever context
     * is passed.
     */
    public OperationSchema getResponse(final ScriptContext ctx) throws DataException {
        if (this.operation == null) {
            this.operation = ctx.findOperation(this.operationName);
        }
        if (this.response == null) {
            this.response = new OperationSchema(this.name);
            final String info = this.operation.getInfo();
            if (info != null) {
                this.response.setInfo(info);
            }
        }
        return this.response;
    }
    
    public void setPathSuffix(final String suffix) {
        this.pathSuffix = suffix;
    }
    
    /**
     * Parameters are rebuilt on every call from the path parameters, including the suffix. The
     * operation is resolved only once.
     */
    public void run(final ScriptContext context, final boolean firstCall) throws DataException {
        this.params = new AttributeMap();
        if (this.operation == null) {
            this.operation = context.findOperation(this.operationName);
        }
        OperationUtil.parsePath(this.path + this.pathSuffix, this.params, null);
        this.execute(this.operation, context);
    }
    
    // Serves cached results when the operation has a cache slot, otherwise runs it.
    private void runOperation(final SchemaProvider operation, final RequestExecutor ce) throws DataException {
        final int ndx = OperationCache.indexOf(operation);
        if (ndx != -1) {
            // The cache is driven by the input attributes selected with "*"; each cached result
            // row is assigned to the output row and pushed in order.
            final AttributeRow input = new AttributeRow(((AttributeRow)ce.getInputRow()).getAttributes().select("*", true));
            OperationCache.execute(input, ndx);
            final ResultRow[] rows = OperationCache.results(ndx);
            for (int i = 0; i < rows.length; ++i) {
                ce.getOutputRow().assign(rows[i]);
                ce.pushRow();
            }
        }
        else {
            operation.execute(ce);
        }
    }
    
    public void execute(final SchemaProvider operation, final ScriptContext ctx) throws DataException {
        if (this.response == null) {
            this.response = new OperationSchema(this.name);
            final String info = operation.getInfo();
            if (info != null) {
                this.response.setInfo(info);
            }
        }
        if (ctx.request.action != null && ctx.request.action.equals("info")) {
            this.response.writeInfo(ctx);
        }
        else {
            // Context inputs are merged into the path parameters and resolved against the schema's
            // declared inputs; unless declaredInputsOnly is set, every parameter is added back as
            // well.
            this.params.addAll(ctx.getInputAttributes());
            final AttributeMap inputs = this.response.resolveInputs(this.params, ctx);
            if (!this.response.declaredInputsOnly) {
                inputs.addAll(this.params);
            }
            final AttributeRow input = new AttributeRow(inputs);
            final AttributeRow output = new AttributeRow(ctx.getOutputAttributes());
            final AttributeRow variableRow = new AttributeRow(ctx.getVariables());
            final AttributeMap variables = ctx.getVariables();
            final String sOut = this.response.getOutputName();
            if (!OperationUtil.isEmpty(sOut)) {
                output.setName(sOut);
            }
            try {
                // _path holds the top of the context path stack during the run and is cleared in
                // finally, even when the operation throws.
                variables.put("_path", (String)ctx.pathStack.peek());
                final RequestExecutor ce = new RequestExecutor(ctx, input, output, variableRow, ctx.getOutputTarget());
                this.runOperation(operation, ce);
            }
            catch (Exception e) {
                if (e instanceof ScriptExitException) {
                    throw (ScriptExitException)e;
                }
                if (e instanceof ScriptAbortException) {
                    throw (ScriptAbortException)e;
                }
                if (e instanceof DataException) {
                    if (((DataException)e).getSource() != null && ((DataException)e).getSource().length() != 0) {
                        throw (DataException)e;
                    }
                    throw new DataException(OperationUtil.sourceOf(this.operationName), ((DataException)e).getMessage(), ((DataException)e).getDetails());
                }
                else {
                    throw new DataException(OperationUtil.sourceOf(this.operationName), e.getMessage(), OperationUtil.detailsOf(e));
                }
            }
            finally {
                variables.putValues("_path", null);
            }
        }
    }
}
