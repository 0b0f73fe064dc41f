package LanriLor;

/** rsb:case: a branch of rsb:select. */
public class CaseElement extends ParentElement {
    public CaseElement(ParseContext context) {
        super(context);
    }
}
