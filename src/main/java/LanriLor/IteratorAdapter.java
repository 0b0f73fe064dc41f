package LanriLor;

import java.util.Iterator;

/** An ObjectIterator over a java.util.Iterator. */
public class IteratorAdapter implements ObjectIterator {
    private final Iterator iterator;

    public IteratorAdapter(Iterator iterator) { this.iterator = iterator; }

    public boolean hasNext() { return iterator.hasNext(); }

    public Object next() { return iterator.next(); }
}
