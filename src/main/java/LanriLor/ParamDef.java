package LanriLor;

/**
 * A selection range: low and high value, option (0 equals ... 6 between, see the components'
 * range options) and sign (0 include, 1 exclude). The SAP Query component names the four values
 * name/description/type/length.
 */
public class ParamDef
{
    private String low = "";
    private String high = "";
    private int option;
    private int sign;

    public ParamDef() { }

    public ParamDef(String low, String high, int option, int sign)
    {
        this.low = low;
        this.high = high;
        this.option = option;
        this.sign = sign;
    }

    public String getLow() { return low; }
    public void setLow(String v) { low = v; }
    public String getHigh() { return high; }
    public void setHigh(String v) { high = v; }
    public int getOption() { return option; }
    public void setOption(int v) { option = v; }
    public int getSign() { return sign; }
    public void setSign(int v) { sign = v; }
    public String getName() { return low; }
    public void setName(String v) { low = v; }
    public String getDescription() { return high; }
    public void setDescription(String v) { high = v; }
    public int getType() { return option; }
    public void setType(int v) { option = v; }
    public int getLength() { return sign; }
    public void setLength(int v) { sign = v; }
}
