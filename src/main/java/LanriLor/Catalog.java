package LanriLor;

import java.util.List;

/**
 * What a connection reads from SAP (SessionContext.catalog): the rows of tables and the results of
 * procedures that its SQL runs on (RowSource), and the tables, columns, procedures and procedure
 * columns that DatabaseMetaData lists.
 */
public interface Catalog extends RowSource {
    List<String> getTables() throws Exception;

    /** A table's columns (name, size, java.sql.Types type). */
    ColumnDefinition[] getColumns(String table) throws Exception;

    List<String> getProcedures() throws Exception;

    /** A procedure's parameters and result columns, as rows in ProcedureColumnsMetadata's layout. */
    List<ResultRow> getProcedureColumns(String procedure) throws Exception;
}
