/*
 * Holds a cube object's descriptive strings, type code, precision and selection flag. The strings
 * start as "" and the numbers as 0, so a new object has type 0 until setType changes it. The
 * hierarchy and property Vectors are created once and handed out live, so callers fill them
 * directly.
 */
package LanriLor;

import java.util.Vector;

/** A dimension or measure of a cube, with the hierarchies and member properties of a dimension. */
public class CubeObject
{
    private String name = "";
    private String uniqueName = "";
    private String description = "";
    private String caption = "";
    private String dataType = "";
    private int type;
    private int precision;
    private boolean selected;
    private final Vector hierarchies = new Vector();
    private final Vector properties = new Vector();

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getUniqueName() { return uniqueName; }
    public void setUniqueName(String v) { uniqueName = v; }
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
    public String getCaption() { return caption; }
    public void setCaption(String v) { caption = v; }
    public String getDataType() { return dataType; }
    public void setDataType(String v) { dataType = v; }
    /** 0 a dimension, 1 a time dimension, 2 a measure. */
    public int getType() { return type; }
    public void setType(int v) { type = v; }
    public int getPrecision() { return precision; }
    public void setPrecision(int v) { precision = v; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean v) { selected = v; }
    /**
     * The same Vector is returned on each call and has no setter, so its contents change only
     * through the returned reference.
     */
    public Vector getHierarchies() { return hierarchies; }
    public Vector getProperties() { return properties; }
}
