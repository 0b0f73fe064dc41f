package LanriLor;

import java.util.Vector;

/** rsb:enum: runs its body once for each value of the array attr=, each value of list= (split by
 * separator=, a comma by default), each number of range="a..b", or each attribute of item=; the
 * current item gets _index (1-based), _value and, for item=, _attr, which are put back afterwards. */
public class EnumElement extends ParentElement {
    public EnumElement(ParseContext context) {
        super(context);
    }

    protected void run(ScriptContext ctx) throws DataException {
        Vector names = new Vector(), values = new Vector();
        if (raw("attr") != null) {
            Vector v = ctx.lookup(raw("attr"));
            if (v != null)
                values.addAll(v);
        } else if (raw("list") != null) {
            String sep = raw("separator") == null ? "," : raw("separator");
            for (String s : value(ctx, "list").split(java.util.regex.Pattern.quote(sep), -1))
                values.add(s);
        } else if (raw("range") != null) {
            String[] r = value(ctx, "range").split("\\.\\.");
            for (int i = Integer.parseInt(r[0].trim()); i <= Integer.parseInt(r[1].trim()); i++)
                values.add(Integer.toString(i));
        } else if (raw("item") != null) {
            AttributeMap item = ctx.getItem(raw("item"), true);
            String[] n = item.findNames("*");
            for (int i = 0; i < n.length; i++) {
                names.add(n[i]);
                values.add(item.getCount(n[i]) == 1 ? item.getValueAt(n[i], 0) : String.valueOf(item.getValues(n[i])));
            }
        }
        int index = ctx.loopIndex;
        boolean last = ctx.loopLast;
        AttributeMap item = ctx.getInputAttributes(), saved = item.select("_*", true);
        try {
            for (int i = 0; i < values.size(); i++) {
                ctx.loopIndex = i;
                ctx.loopLast = i == values.size() - 1;
                item.put("_index", Integer.toString(i + 1));
                item.put("_value", (String)values.get(i));
                if (i < names.size())
                    item.put("_attr", (String)names.get(i));
                if (!runPass(ctx))
                    break;
            }
        } finally {
            ctx.loopIndex = index;
            ctx.loopLast = last;
            for (String n : new String[] {"_index", "_value", "_attr"})
                item.putValues(n, saved.getValues(n));
        }
    }
}
