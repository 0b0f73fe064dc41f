package cdata.jdbc4.sap;

import LanriLor.ColumnDescriptor;
import LanriLor.ConnectionProperties;
import LanriLor.ResultSetBase;

import java.sql.SQLException;

/** The JDBC 4 proxy result set that DriverFactory loads by name. */
public class JDBC4SAPProxyResultSet extends LanriLor.ProxyResultSetImpl {
    public JDBC4SAPProxyResultSet(ResultSetBase resultSet, ColumnDescriptor colDes, ColumnDescriptor onReplaceColDesc, ConnectionProperties connProps) throws SQLException {
        super(resultSet, colDes, onReplaceColDesc, connProps);
    }
}
