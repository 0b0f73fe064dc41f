package LanriLor;

/** Data structure containing a table definition. */
public abstract class AbstractTable {
	/**
	 * Subclasses fill both fields; this class holds no logic.
	 */
	protected int rowCount;
	protected Column[] columns;
}
