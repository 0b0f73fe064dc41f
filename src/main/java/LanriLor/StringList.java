package LanriLor;

import java.util.Vector;

/** A list of strings (names, captions, keys). */
public class StringList extends Vector<String> { }
