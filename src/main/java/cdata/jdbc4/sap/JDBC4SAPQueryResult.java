/*
 * Adds no state or behaviour to QueryResultImpl. Each constructor forwards its arguments unchanged
 * to the matching superclass form. Those forms take either rows with XML records, metadata and
 * properties, with or without the column-name flag, or rows with a list of function rows.
 */
package cdata.jdbc4.sap;

import LanriLor.ConnectionProperties;
import LanriLor.ResultMetadata;
import LanriLor.ResultRow;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;

/** The JDBC 4 query result that DriverFactory loads by name. */
public class JDBC4SAPQueryResult extends LanriLor.QueryResultImpl {
    public JDBC4SAPQueryResult(List<ResultRow> records, Hashtable<String, List<ResultRow>> xmlRecords, ResultMetadata metadata, ConnectionProperties connectionProperties, boolean formatColNames) {
        super(records, xmlRecords, metadata, connectionProperties, formatColNames);
    }

    public JDBC4SAPQueryResult(List<ResultRow> records, Hashtable<String, List<ResultRow>> xmlRecords, ResultMetadata metadata, ConnectionProperties connectionProperties) {
        super(records, xmlRecords, metadata, connectionProperties);
    }

    /**
     * The only form that declares SQLException, which it inherits from the superclass constructor.
     */
    public JDBC4SAPQueryResult(List<ResultRow> records, List<ResultRow> function, ConnectionProperties connectionProperties) throws SQLException {
        super(records, function, connectionProperties);
    }
}
