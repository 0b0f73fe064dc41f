package LanriLor;

/** Base of the script objects; name is the item name scripts use, e.g. _log. */
public abstract class ScriptObjectBase implements ScriptObject {
    public String name;
}
