/* Stand-in for the SAP Java Connector (not part of the product; see JCoDestinationManager): only the members the driver calls. */
package com.sap.conn.jco;

/** A function module call: its parameter lists. */
public interface JCoFunction
{
    JCoParameterList getImportParameterList();
    JCoParameterList getExportParameterList();
    JCoParameterList getTableParameterList();
    void execute(JCoDestination destination) throws JCoException;
    /** A transactional call, run once per transaction id. */
    void execute(JCoDestination destination, String tid) throws JCoException;
}
