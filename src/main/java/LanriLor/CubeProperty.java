package LanriLor;

/**
 * A member property of a cube dimension: name, maximum length in characters and in bytes, caption
 * and data type; selected properties are asked for in the query's DIMENSION PROPERTIES.
 */
public class CubeProperty
{
    private String name = "";
    private int maxLength;
    private int octetLength;
    private String caption = "";
    private String dataType = "";
    private boolean selected;

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public int getMaxLength() { return maxLength; }
    public void setMaxLength(int v) { maxLength = v; }
    public int getOctetLength() { return octetLength; }
    public void setOctetLength(int v) { octetLength = v; }
    public String getCaption() { return caption; }
    public void setCaption(String v) { caption = v; }
    public String getDataType() { return dataType; }
    public void setDataType(String v) { dataType = v; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean v) { selected = v; }
}
