/* Stand-in for the SAP Java Connector (not part of the product; see JCoDestinationManager): only the members the driver calls. */
package com.sap.conn.jco;

/** The field names of a record. */
public interface JCoMetaData
{
    int getFieldCount();
    String getName(int index);
}
