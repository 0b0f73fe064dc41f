package cdata.jdbc4.sap;

import LanriLor.StatementProperties;

/** The JDBC 4 callable statement that DriverFactory loads by name. */
public class JDBC4SAPCallableStatement extends LanriLor.CallableStatementImpl {
    public JDBC4SAPCallableStatement(String sql, StatementProperties properties) {
        super(sql, properties);
    }
}
