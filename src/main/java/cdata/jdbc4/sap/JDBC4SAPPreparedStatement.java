package cdata.jdbc4.sap;

import LanriLor.StatementProperties;

/** The JDBC 4 prepared statement that DriverFactory loads by name. */
public class JDBC4SAPPreparedStatement extends LanriLor.PreparedStatementImpl {
    public JDBC4SAPPreparedStatement(String sql, StatementProperties properties) {
        super(sql, properties);
    }
}
