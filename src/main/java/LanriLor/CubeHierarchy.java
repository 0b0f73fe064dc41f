package LanriLor;

/** A hierarchy of a cube dimension: unique name, caption and name. */
public class CubeHierarchy
{
    private String uniqueName = "";
    private String caption = "";
    private String name = "";

    public String getUniqueName() { return uniqueName; }
    public void setUniqueName(String v) { uniqueName = v; }
    public String getCaption() { return caption; }
    public void setCaption(String v) { caption = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
}
