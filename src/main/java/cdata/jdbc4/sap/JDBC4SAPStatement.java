package cdata.jdbc4.sap;

import LanriLor.StatementProperties;

/** The JDBC 4 statement that DriverFactory loads by name. */
public class JDBC4SAPStatement extends LanriLor.StatementImpl {
    public JDBC4SAPStatement(StatementProperties properties) {
        super(properties);
    }
}
