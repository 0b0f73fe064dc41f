package LanriLor;

import java.util.Vector;

/** A script object such as _log: attributes read, set and listed by name. */
public interface ScriptObject {
    ScriptObject getChannel(String id, boolean autoCreate);

    String getMessage(String id, boolean block);

    void setMessage(String id, String value);

    Vector listLevels(String id, boolean volatileOnly);
}
