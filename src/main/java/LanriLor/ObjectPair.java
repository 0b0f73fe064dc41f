/*
 * Pair of two objects, built through the Pair constructor.
 */
package LanriLor;

public class ObjectPair extends Pair
{
    public ObjectPair(final Object first, final Object second) {
        super(first, second);
    }
}
