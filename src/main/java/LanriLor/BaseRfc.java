package LanriLor;

/**
 * Base of the SAP components' cores: keeps the two objects the core was built with (the owner that
 * receives the events and the caller), the byte-layout flags of the connection type, and the
 * config entry point that hands "Name" (query) or "Name=Value" (set) to handleProperty.
 */
public abstract class BaseRfc
{
    protected final Object owner;
    protected final Object caller;
    protected boolean unicode = false;
    protected boolean legacy = false;
    protected final byte[] emptyBytes = new byte[0];

    protected BaseRfc(Object owner, Object caller)
    {
        this.owner = owner;
        this.caller = caller;
    }

    /** Reads ("Name" or "Name[i]") or sets ("Name=Value") one setting; returns its value or "". */
    public String config(String setting)
    {
        return handleProperty(new ParamAttributes(setting));
    }

    /** The settings no subclass knows: unicode layout, empty otherwise. */
    protected String handleProperty(ParamAttributes params)
    {
        if (params.matches("UseUnicodeRFC"))
        {
            if (params.isGet()) return unicode ? "True" : "False";
            unicode = params.getBoolean();
        }
        return "";
    }

    public abstract void clearState() throws ConfigException;

    protected void reportError(int code, String message)
    {
        throw new ConfigException(code, message);
    }

    protected int toInt(String s)
    {
        return StringUtil.parseInt(s == null ? "" : s.trim(), 0);
    }
}
