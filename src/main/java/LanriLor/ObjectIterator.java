package LanriLor;

import java.util.Iterator;

/** An iterator over objects, as the net helpers hand out for map keys. */
public interface ObjectIterator extends Iterator {
}
