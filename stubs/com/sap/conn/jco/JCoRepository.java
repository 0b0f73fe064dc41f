/* Stand-in for the SAP Java Connector (not part of the product; see JCoDestinationManager): only the members the driver calls. */
package com.sap.conn.jco;

/** The function modules of a system. */
public interface JCoRepository
{
    /** The function, or null when the system has no such function module. */
    JCoFunction getFunction(String name) throws JCoException;
}
