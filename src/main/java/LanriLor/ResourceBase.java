package LanriLor;

/** Holds a resource handle; disposed tells whether it has been released. */
public class ResourceBase {
    protected Object handle;
    protected boolean disposed;

    protected ResourceBase(Object handle) { this.handle = handle; }
}
