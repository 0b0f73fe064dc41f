package LanriLor;

/** rsb:default: the branch of rsb:select when no rsb:case matches. */
public class DefaultElement extends ParentElement {
    public DefaultElement(ParseContext context) {
        super(context);
    }
}
