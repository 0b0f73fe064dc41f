/*
 * Pairs a byte payload with the name, label and description kept by NamedValue; the label and
 * description accessors forward to the superclass methods, and the shorter constructors pass empty
 * strings for what they omit.
 */
package LanriLor;

public class NamedData extends NamedValue {
	
	protected byte[] data;
	
	public NamedData()
	{
		this("", "", "");
	}
	
	public NamedData(String strName)
	{
		this(strName, "", "");
	}
	
	public NamedData(String strName, String strLabel, String strDescription)
	{
		super(strName, strLabel, strDescription);
	}
	
	public String getLabel()
	{
		return label();
	}
	
	public void setLabel(String strLabel)
	{
		label(strLabel);
	}
	
	public String getDescription()
	{
		return description();
	}
				
	public void setDescription(String strDescription)
	{
		description(strDescription);
	}
	
	public byte[] getData()
	{
		return this.data;
	}
	
	/**
	 * The array passes through ByteUtil.copy before it is stored, while getData hands back the
	 * stored field directly.
	 */
	public void setData(byte[] bData)
	{
		this.data = ByteUtil.copy(bData);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
