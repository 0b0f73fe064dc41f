package LanriLor;

/** rsb:import: runs the script file= in this script's context, as rsb:include does. */
public class ImportElement extends IncludeElement {
    public ImportElement(ParseContext context) {
        super(context);
    }
}
