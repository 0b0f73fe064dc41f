/* Stand-in for the SAP Java Connector (not part of the product; see JCoDestinationManager): only the members the driver calls. */
package com.sap.conn.jco.ext;

import java.util.Properties;

/** Hands the connector the logon properties of a destination. */
public interface DestinationDataProvider
{
    String JCO_ASHOST = "jco.client.ashost", JCO_SYSNR = "jco.client.sysnr", JCO_CLIENT = "jco.client.client",
        JCO_USER = "jco.client.user", JCO_PASSWD = "jco.client.passwd", JCO_LANG = "jco.client.lang",
        JCO_GWHOST = "jco.client.gwhost", JCO_GWSERV = "jco.client.gwserv", JCO_MSHOST = "jco.client.mshost",
        JCO_R3NAME = "jco.client.r3name", JCO_GROUP = "jco.client.group", JCO_SNC_MODE = "jco.client.snc_mode",
        JCO_SNC_MYNAME = "jco.client.snc_myname", JCO_SNC_PARTNERNAME = "jco.client.snc_partnername",
        JCO_SNC_QOP = "jco.client.snc_qop", JCO_SNC_LIBRARY = "jco.client.snc_lib";

    Properties getDestinationProperties(String destinationName);

    boolean supportsEvents();

    void setDestinationDataEventListener(DestinationDataEventListener listener);
}
