/*
 * Forwards hasNext and next to the wrapped iterator, so any java.util.Iterator can be handed out
 * as an ObjectIterator.
 */
package LanriLor;

import java.util.Iterator;

/** An ObjectIterator over a java.util.Iterator. */
public class ObjectIteratorImpl implements ObjectIterator {
    private final Iterator iterator;

    public ObjectIteratorImpl(Iterator iterator) { this.iterator = iterator; }

    public boolean hasNext() { return iterator.hasNext(); }

    public Object next() { return iterator.next(); }
}
