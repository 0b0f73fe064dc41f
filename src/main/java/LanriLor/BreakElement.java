package LanriLor;

/** rsb:break: leaves the loop around it (rsb:enum, rsb:call); outside a loop it ends the script. */
public class BreakElement extends ParentElement {
    public BreakElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        throw new ScriptExitException("rsb:break", "break");
    }
}
