package cdata.jdbc4.sap;

/** The JDBC 4 empty result set that DriverFactory loads by name. */
public class JDBC4SAPEmptyResultSet extends LanriLor.EmptyResultSetImpl {
    public JDBC4SAPEmptyResultSet() {
        super();
    }

    public JDBC4SAPEmptyResultSet(int updateCount) {
        super(updateCount);
    }
}
