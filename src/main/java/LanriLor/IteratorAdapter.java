package LanriLor;

import java.util.Iterator;

/** ObjectIteratorImpl under the name CommonUtil uses. */
public class IteratorAdapter extends ObjectIteratorImpl {
    public IteratorAdapter(Iterator iterator) { super(iterator); }
}
