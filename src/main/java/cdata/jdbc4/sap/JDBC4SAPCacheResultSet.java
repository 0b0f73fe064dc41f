package cdata.jdbc4.sap;

import LanriLor.SessionContext;

import java.sql.ResultSet;
import java.sql.SQLException;

/** The JDBC 4 cached result set that DriverFactory loads by name. */
public class JDBC4SAPCacheResultSet extends LanriLor.CacheResultSetImpl {
    public JDBC4SAPCacheResultSet(SessionContext session, ResultSet resultSet) throws SQLException {
        super(session, resultSet);
    }
}
