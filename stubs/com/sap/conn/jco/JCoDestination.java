/* Stand-in for the SAP Java Connector (not part of the product; see JCoDestinationManager): only the members the driver calls. */
package com.sap.conn.jco;

/** A logon destination. */
public interface JCoDestination
{
    void ping() throws JCoException;
    JCoRepository getRepository() throws JCoException;
    JCoAttributes getAttributes() throws JCoException;
    String createTID() throws JCoException;
}
