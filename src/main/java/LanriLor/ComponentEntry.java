package LanriLor;

import java.util.Hashtable;

/**
 * A component class found by ComponentRegistry: kind 1 operation, 2 formatter, 3 item formatter,
 * 4 feed formatter. A formatter's name comes from its info title ("[rss:attr | name(...)]" or
 * "NAME(...)"); an operation's from the names scripts call it by, else its simple class name.
 */
public class ComponentEntry {
    /** Operation names scripts use that differ from the class name. */
    static final Hashtable OPERATION_NAMES = new Hashtable();
    static {
        // the name SchemaGenerator's procedure scripts call
        OPERATION_NAMES.put("AbapExecutor", "sapadoExecuteFunction");
    }

    private final Class componentClass;
    private final String jarName;
    private final int kind;
    private String name;

    public ComponentEntry(Class componentClass, String jarName, int kind) {
        this.componentClass = componentClass;
        this.jarName = jarName;
        this.kind = kind;
    }

    public String getClassName() { return componentClass.getName(); }

    public String getJarName() { return jarName; }

    public int getKind() { return kind; }

    public synchronized String getName() {
        if (name == null) {
            name = componentClass.getSimpleName();
            if (OPERATION_NAMES.containsKey(name))
                name = (String)OPERATION_NAMES.get(name);
            else if (kind == 2) {
                try {
                    OperationSchema info = new OperationSchema(name);
                    info.setInfo(((Formatter)newInstance()).getInfo());
                    String title = info.getTitle();
                    if (title != null && title.indexOf('(') > 0) {
                        title = title.substring(title.lastIndexOf('|', title.indexOf('(')) + 1, title.indexOf('(')).trim();
                        if (title.length() > 0)
                            name = title;
                    }
                } catch (Exception e) {
                    // no info: the class name stays
                }
            }
        }
        return name;
    }

    public Object newInstance() throws DataException {
        try {
            return componentClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new DataException(getClassName(), "The component could not be created: " + e);
        }
    }
}
