package LanriLor;

/** Reads the text at a path of an XmlParser; a path that is not there reads as "". */
public class XPathReader {

    public String read(XmlParser parser, String path) {
        if (!parser.hasXPath(path)) return "";
        parser.setXPath(path);
        return parser.getText();
    }

    public String read(XmlParser parser, String path, String suffix) { return read(parser, path + suffix); }

    /** "%i" in the pattern stands for i + 1: callers count from 0, paths from 1. */
    public String read(XmlParser parser, String pattern, int i) { return read(parser, pattern.replace("%i", String.valueOf(i + 1))); }

    /** The number in the text, 0 when there is none. */
    public int parseInt(String s) { return StringUtil.parseInt(s, 0); }
}
