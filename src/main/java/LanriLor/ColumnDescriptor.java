package LanriLor;

/**
 * Columns of a result picked by name, in the order shown; ProxyResultSetImpl shows a result's
 * columns through one, under the labels of a second.
 */
public class ColumnDescriptor {
    public final ColumnDefinition[] columns;

    public ColumnDescriptor(ColumnDefinition... columns) {
        this.columns = columns;
    }
}
