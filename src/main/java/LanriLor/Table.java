package LanriLor;

/** A table of a function call under the name the RFC core uses (see DataTable). */
public class Table extends DataTable
{
    @Override
    public Row getRow(int i) { return (Row) super.getRow(i); }
}
