/*
 * Holds two constants, Asc and Desc, for ascending and descending order.
 */
package LanriLor;

public enum Direction
{
    Asc, Desc
}
