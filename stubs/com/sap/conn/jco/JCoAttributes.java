/* Stand-in for the SAP Java Connector (not part of the product; see JCoDestinationManager): only the members the driver calls. */
package com.sap.conn.jco;

/** The attributes of a logged-on destination. */
public interface JCoAttributes
{
    String getClient();
    String getSystemID();
    String getUser();
    String getLanguage();
    String getDestination();
    String getHost();
    String getPartnerHost();
    String getSystemNumber();
    String getPartnerRelease();
    String getPartnerCodepage();
    char getPartnerType();
}
