package LanriLor;

/** rsb:else: the body its condition runs when it fails. */
public class ElseElement extends ParentElement {
    public ElseElement(ParseContext context) {
        super(context);
    }
}
