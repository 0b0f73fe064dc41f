/*
 * Abstract AbstractNode subclass that adds no members; only concrete subclasses can be
 * instantiated.
 */
package LanriLor;

public abstract class AbstractRecord extends AbstractNode
{
}
