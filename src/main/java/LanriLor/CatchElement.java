package LanriLor;

/** rsb:catch: runs for an error of code= (all when absent or "*") in its parent; the current item has _code, _message and _details. */
public class CatchElement extends ParentElement {
    public CatchElement(ParseContext context) {
        super(context);
    }
}
