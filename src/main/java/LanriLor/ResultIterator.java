/*
 * Iteration contract: hasNext tells whether next has another element.
 */
package LanriLor;

interface ResultIterator
{
    boolean hasNext();
    
    Object next();
}
