package LanriLor;

/**
 * A field of an IDoc segment (XmlElement): name, description (uri), SAP data type, offset in the
 * segment data (minLength), width (maxLength) and value. SessionFacade reaches the same members
 * through the getAttribute.../setAttribute... names (offset, length, description, type).
 */
public class XmlAttribute {
    private String name = "";
    private String uri = "";
    private String type = "";
    private String value = "";
    private int minLength;
    private int maxLength;

    public XmlAttribute() { }

    public XmlAttribute(String name, String uri, int maxLength, int minLength, String type, String value) {
        this.name = name;
        this.uri = uri;
        this.maxLength = maxLength;
        this.minLength = minLength;
        this.type = type;
        this.value = value;
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getUri() { return uri; }

    public void setUri(String uri) { this.uri = uri; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value; }

    public int getMinLength() { return minLength; }

    public void setMinLength(int minLength) { this.minLength = minLength; }

    public int getMaxLength() { return maxLength; }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    public String getAttributeValue() { return getValue(); }

    public void setAttributeValue(String value) { setValue(value); }

    public String getAttributeName() { return getName(); }

    public void setAttributeName(String name) { setName(name); }

    public int getAttributeOffset() { return getMinLength(); }

    public void setAttributeOffset(int offset) { setMinLength(offset); }

    public String getAttributeDescription() { return getUri(); }

    public void setAttributeDescription(String uri) { setUri(uri); }

    public int getAttributeLength() { return getMaxLength(); }

    public void setAttributeLength(int width) { setMaxLength(width); }

    public String getAttributeType() { return getType(); }

    public void setAttributeType(String type) { setType(type); }
}
