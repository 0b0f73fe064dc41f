package LanriLor;

/** rsb:try: runs its body; an error runs the matching rsb:catch, and rsb:finally always runs. */
public class TryElement extends ParentElement {
    public TryElement(ParseContext context) {
        super(context);
    }
}
