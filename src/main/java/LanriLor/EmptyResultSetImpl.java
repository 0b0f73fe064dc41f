package LanriLor;

/**
 * A result with no rows and no columns; a statement that changes rows instead of returning them
 * answers with one that carries its update count.
 */
public class EmptyResultSetImpl extends ResultSetBase {
    /** The number of rows changed, -1 when the statement did not count any. */
    public final int updateCount;

    public EmptyResultSetImpl() {
        this(-1);
    }

    public EmptyResultSetImpl(int updateCount) {
        super(null, null);
        this.updateCount = updateCount;
    }
}
