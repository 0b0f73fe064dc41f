/*
 * Holds two references fixed at construction; equals and hashCode stay Object's identity versions.
 */
package LanriLor;

/** Two objects held together. */
public class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
