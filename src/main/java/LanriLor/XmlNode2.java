package LanriLor;

/** Base of the IDoc segment model (XmlElement). */
public class XmlNode2 {
}
