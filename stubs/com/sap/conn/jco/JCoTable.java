/* Stand-in for the SAP Java Connector (not part of the product; see JCoDestinationManager): only the members the driver calls. */
package com.sap.conn.jco;

/** Rows of records; the record fields are those of the current row. */
public interface JCoTable extends JCoStructure
{
    void appendRow();
    void setRow(int row);
    int getNumRows();
}
