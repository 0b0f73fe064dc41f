/* Stand-in for the SAP Java Connector (not part of the product; see JCoDestinationManager): only the members the driver calls. */
package com.sap.conn.jco;

/** An error of the connector or the system: its group, the ABAP exception or error key, the text. */
public class JCoException extends Exception
{
    private final int group;
    private final String key;

    public JCoException(int group, String key, String message)
    {
        super(key == null || key.isEmpty() ? message : key + ": " + message);
        this.group = group;
        this.key = key;
    }

    public int getGroup() { return group; }

    public String getKey() { return key; }
}
