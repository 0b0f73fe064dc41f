package cdata.jdbc4.sap;

import LanriLor.ConnectionProperties;

import java.sql.SQLException;

/** The JDBC 4 connection that DriverFactory loads by name. */
public class JDBC4SAPConnection extends cdata.jdbc.sap.SAPConnection {
    public JDBC4SAPConnection(ConnectionProperties properties) throws SQLException {
        super(properties);
    }
}
