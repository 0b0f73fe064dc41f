/*
 * Cursor contract: hasMore tells whether current has a value.
 */
package LanriLor;

interface ValueCursor
{
    boolean hasMore();
    
    Object current();
}
