/*
 * Holds one named value with an optional group prefix and a list of Parameter objects. getFullName
 * joins the group and the name, and getParameter finds a parameter by name. addParameter appends
 * to the list without removing earlier entries that have the same name.
 */
package LanriLor;

import java.util.Vector;

public class ContentLine {
    public String name;

    public String group;

    public String value;

    public boolean flag;

    public Vector parameters = new Vector();

    public ContentLine() {
        // Starts every string as empty rather than null, so getFullName can call group.length() on
        // an instance built this way.
        this("", "", "");
    }

    public ContentLine(String group, String name, String value) {
        this.name = name;
        this.value = value;
        this.group = group;
    }

    public String getFullName() {
        // An empty group leaves the bare name; for example, group "item1" and name "TEL" give
        // "item1:TEL".
        if (group.length() > 0) {
            return group + ":" + name;
        } else {
            return name;
        }
    }

    public Parameter addParameter(String name, String value) {
        // The Parameter constructor takes the value first and the name second, the reverse of this
        // method's argument order.
        Parameter parameter = new Parameter(value, name);
        parameters.add(parameter);
        return parameter;
    }

    public Parameter getParameter(String name) {
        // search from the end so the most recently added parameter wins
        for (int i = parameters.size() - 1; i >= 0; i--) {
            Parameter parameter = (Parameter) parameters.get(i);
            if (parameter.getName().equals(name)) {
                return parameter;
            }
        }

        // Returns null when no parameter has that name, including when the list is empty.
        return null;
    }
}
