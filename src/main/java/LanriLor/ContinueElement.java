package LanriLor;

/** rsb:continue: ends this pass of the loop around it. */
public class ContinueElement extends ParentElement {
    public ContinueElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        throw new ScriptExitException("rsb:continue", "continue");
    }
}
