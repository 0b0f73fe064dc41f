package LanriLor;

/** The connection handle of a CalDav component; components may share one, and the one sending through it owns it. */
public class Connection {
    private Object owner;

    public Object getOwner() { return owner; }

    public void setOwner(Object owner) { this.owner = owner; }
}
