/*
 * Stores objects by name in a Hashtable: setting a name again replaces its value, and a null name
 * or value throws.
 */
package LanriLor;

import java.util.Hashtable;

/** Named objects shared through a RequestContext. */
public class ContextAttributes {
    private final Hashtable values = new Hashtable();

    public Object getAttribute(String name) { return values.get(name); }

    public void setAttribute(String name, Object value) { values.put(name, value); }
}
