package LanriLor;

import java.util.List;

/** Where QueryEngine gets table rows and procedure results from (the SAP operations supply them). */
public interface RowSource
{
    /**
     * Reads the rows of a table. columns are the fields to return (empty: all fields); where is
     * the condition the source applies itself, in SqlDialect.SAP's syntax (e.g. "BUKRS EQ '1000'
     * AND LAND1 NE 'DE'"), or null; rowCount is the most rows to return (-1: all), after skipping
     * skip rows. The result may hold more columns than asked for.
     */
    TableData read(String table, List<String> columns, String where, int rowCount, int skip) throws Exception;

    /** Runs a stored procedure with its arguments in order; null when it returns no rows. */
    default TableData call(String procedure, List<Object> arguments) throws Exception
    {
        throw new SqlException(Messages.format("Unknown stored procedure: {0}", procedure));
    }
}
