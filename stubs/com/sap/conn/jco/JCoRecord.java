/* Stand-in for the SAP Java Connector (not part of the product; see JCoDestinationManager): only the members the driver calls. */
package com.sap.conn.jco;

/** Fields by name; structure and table fields. */
public interface JCoRecord
{
    JCoMetaData getMetaData();
    String getString(String name);
    void setValue(String name, String value);
    JCoStructure getStructure(String name);
    JCoTable getTable(String name);
}
