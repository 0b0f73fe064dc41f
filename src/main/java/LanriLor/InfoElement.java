package LanriLor;

import java.util.Hashtable;

/** rsb:info: the script's declared inputs and outputs. For an info request it writes them and ends
 * the script; otherwise it checks the required inputs of the current item and sets defaults. */
public class InfoElement extends ParentElement {
    public InfoElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        OperationSchema schema = new OperationSchema(ctx.source.id);
        Hashtable root = new Hashtable();
        for (int i = 0; i < node.attributes.size(); i++)
            root.put(((Attribute)node.attributes.get(i)).getName(), ((Attribute)node.attributes.get(i)).getValue());
        schema.add("info", root);
        for (int i = 0; i < node.getChildren().size(); i++) {
            ParseContext child = (ParseContext)node.getChildren().get(i);
            Hashtable atts = new Hashtable();
            for (int j = 0; j < child.attributes.size(); j++)
                atts.put(((Attribute)child.attributes.get(j)).getName(), ((Attribute)child.attributes.get(j)).getValue());
            schema.add(child.getTagName(), atts);
        }
        if ("info".equals(ctx.request.action)) {
            schema.writeInfo(ctx);
            throw new ScriptExitException("rsb:info", "info");
        }
        ctx.getInputAttributes().addAll(schema.resolveInputs(ctx.getInputAttributes(), ctx));
    }
}
