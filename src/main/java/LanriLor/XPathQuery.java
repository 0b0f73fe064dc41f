package LanriLor;

import java.util.StringTokenizer;

/**
 * A path such as "IDOC/E1SEG[2]" walked one step at a time by XmlElement.select: getPath gives
 * the next step, isRecursive tells whether more steps follow.
 */
public class XPathQuery extends StringTokenizer {
    public XPathQuery(String path) { super(path, "/"); }

    public String getPath() { return nextToken(); }

    public boolean isRecursive() { return hasMoreTokens(); }
}
