/*
 * Stores four fields, low, high, option and sign, and each further getter and setter pair reads or
 * writes one of them under another name. The no-argument constructor leaves empty strings and
 * zeros.
 */
package LanriLor;

/**
 * A selection range: low and high value, option (0 equals ... 6 between, see the components'
 * range options) and sign (0 include, 1 exclude). The components name the four values their own
 * way: name/value/kind/flags, name/description/type/length, key/order/sortCode/groupCode.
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
    /**
     * getName, getKey and getLow all read low, so setName changes what getKey returns.
     */
    public String getName() { return low; }
    public void setName(String v) { low = v; }
    /**
     * Value, Description, Order and High all share the field high.
     */
    public String getValue() { return high; }
    public void setValue(String v) { high = v; }
    public String getDescription() { return high; }
    public void setDescription(String v) { high = v; }
    /**
     * Kind, Type and SortCode share option; Flags, Length and GroupCode share sign.
     */
    public int getKind() { return option; }
    public void setKind(int v) { option = v; }
    public int getType() { return option; }
    public void setType(int v) { option = v; }
    public int getFlags() { return sign; }
    public void setFlags(int v) { sign = v; }
    public int getLength() { return sign; }
    public void setLength(int v) { sign = v; }
    public String getKey() { return low; }
    public void setKey(String v) { low = v; }
    public String getOrder() { return high; }
    public void setOrder(String v) { high = v; }
    public int getSortCode() { return option; }
    public void setSortCode(int v) { option = v; }
    public int getGroupCode() { return sign; }
    public void setGroupCode(int v) { sign = v; }
}
