package LanriLor;

/**
 * Base of RfcFunctionSearch: its function client, the common connection inputs of its rsb:info,
 * the error of the last remote step (rfcErrorSet, rfcErrorCode, rfcErrorMessage) and the Charset
 * its texts are decoded with.
 */
public abstract class RfcOperation implements OperationInfo {
    protected String commonInputsXml = ConnectionUtil.CONNECTION_INPUTS;
    protected SapClient function;
    protected boolean rfcErrorSet;
    protected int rfcErrorCode;
    protected String rfcErrorMessage;
    protected String encoding;

    /** A new function client with the session's connection inputs; its errors are recorded here. */
    protected void connect(OperationContext session) throws DataException {
        function = new SapClient(session);
        function.onError = (text, code) -> {
            rfcErrorSet = true;
            rfcErrorCode = code;
            rfcErrorMessage = text;
        };
        encoding = ConnectionUtil.getEncoding(session);
    }
}
