package LanriLor;

import java.util.ArrayList;

/** A growing list of int indexes. */
public class IndexList
{
    private final ArrayList<Integer> items = new ArrayList<Integer>();

    public void add(int i) { items.add(i); }
    public int get(int i) { return items.get(i); }
    public int size() { return items.size(); }
}
