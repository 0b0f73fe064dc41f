package LanriLor;

import java.util.Vector;

/**
 * A variable of a cube: its name, caption, data type, reference dimension, selection type
 * (0 single, 1 interval, 2 complex, 3 multiple single), variable type (0 member, 1 numeric,
 * 2 hierarchy), whether an entry is required, and its values: one range or a list of ranges.
 */
public class CubeVariable
{
    private String name = "";
    private String caption = "";
    private String dataType = "";
    private String referenceDimension = "";
    private int selectionType;
    private int variableType;
    private boolean entryRequired;
    private ParamDef range = new ParamDef();
    private final Vector values = new Vector();

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getCaption() { return caption; }
    public void setCaption(String v) { caption = v; }
    public String getDataType() { return dataType; }
    public void setDataType(String v) { dataType = v; }
    public String getReferenceDimension() { return referenceDimension; }
    public void setReferenceDimension(String v) { referenceDimension = v; }
    public int getSelectionType() { return selectionType; }
    public void setSelectionType(int v) { selectionType = v; }
    public int getVariableType() { return variableType; }
    public void setVariableType(int v) { variableType = v; }
    public boolean isEntryRequired() { return entryRequired; }
    public void setEntryRequired(boolean v) { entryRequired = v; }
    public ParamDef getRange() { return range; }
    public void setRange(ParamDef v) { range = v; }
    public Vector getValues() { return values; }
}
