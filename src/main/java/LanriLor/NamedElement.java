package LanriLor;

/** A named metadata object read through a MetadataReader. */
public class NamedElement implements Cloneable {
    private String name = "";

    public NamedElement() { }

    public NamedElement(String name, MetadataReader xml) { this.name = name; }

    public String getName() { return name; }

    /** A qualified name without its namespace, e.g. "Srv.Order_Items" gives "Order_Items". */
    protected String resolveLabel(String qualifiedName) { return qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1); }
}
