package LanriLor;

/** An item with a name, flags, priority, target, owner and an enabled flag (a cube property: see CubeProperty). */
public class AliasItem
{
    private String name = "";
    private int flags;
    private int priority;
    private String target = "";
    private String owner = "";
    private boolean enabled;

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public int getFlags() { return flags; }
    public void setFlags(int v) { flags = v; }
    public int getPriority() { return priority; }
    public void setPriority(int v) { priority = v; }
    public String getTarget() { return target; }
    public void setTarget(String v) { target = v; }
    public String getOwner() { return owner; }
    public void setOwner(String v) { owner = v; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean v) { enabled = v; }
}
