package LanriLor;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The connection's metadata: the tables, columns, procedures and procedure columns its session's
 * catalog lists (filtered by the JDBC name patterns, "%" and "_", ignoring case), and the
 * connection-property listing as the client-info properties.
 */
public class DatabaseMetaDataImpl implements DatabaseMetaData {
    private static final String[] TABLE_COLUMNS = { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS", "TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "SELF_REFERENCING_COL_NAME", "REF_GENERATION" };
    private static final String[] COLUMN_COLUMNS = { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE:i", "TYPE_NAME", "COLUMN_SIZE:i", "BUFFER_LENGTH:i", "DECIMAL_DIGITS:i", "NUM_PREC_RADIX:i", "NULLABLE:i", "REMARKS", "COLUMN_DEF", "SQL_DATA_TYPE:i", "SQL_DATETIME_SUB:i", "CHAR_OCTET_LENGTH:i", "ORDINAL_POSITION:i", "IS_NULLABLE", "SCOPE_CATALOG", "SCOPE_SCHEMA", "SCOPE_TABLE", "SOURCE_DATA_TYPE:i", "IS_AUTOINCREMENT", "IS_GENERATEDCOLUMN" };
    private static final String[] PROCEDURE_COLUMNS = { "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME", "RESERVED1", "RESERVED2", "RESERVED3", "REMARKS", "PROCEDURE_TYPE:i", "SPECIFIC_NAME" };

    private final SessionContext session;

    public DatabaseMetaDataImpl(SessionContext session) {
        this.session = session;
    }

    /** Column definitions from names; ":i" marks an INTEGER column. */
    private static ColumnDefinition[] columns(String... names) {
        ColumnDefinition[] columns = new ColumnDefinition[names.length];
        for (int i = 0; i < names.length; i++)
            columns[i] = names[i].endsWith(":i") ? new ColumnDefinition(names[i].substring(0, names[i].length() - 2), 12, Types.INTEGER) : new ColumnDefinition(names[i], 255, Types.VARCHAR);
        return columns;
    }

    /** A row of values in the order of the columns (null for those not given). */
    private static ResultRow row(ColumnDefinition[] columns, Object... values) {
        AttributeRow row = new AttributeRow();
        for (int i = 0; i < columns.length; i++)
            row.setValue(columns[i].name, i < values.length && values[i] != null ? values[i].toString() : null);
        return row;
    }

    /** Whether a name matches a JDBC pattern ("%" any text, "_" one character; null matches all). */
    static boolean matches(String pattern, String name) {
        return pattern == null || Pattern.compile(("\\Q" + pattern.replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q") + "\\E"), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(name).matches();
    }

    private List<String> tables(String pattern) throws SQLException {
        List<String> names = new ArrayList<String>();
        try {
            for (String name : session.catalog.getTables())
                if (matches(pattern, name))
                    names.add(name);
        } catch (Exception e) {
            throw SqlException.from(e);
        }
        return names;
    }

    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
        ColumnDefinition[] columns = columns(TABLE_COLUMNS);
        List<ResultRow> rows = new ArrayList<ResultRow>();
        boolean tables = types == null;
        for (int i = 0; types != null && i < types.length; i++)
            tables |= "TABLE".equalsIgnoreCase(types[i]);
        for (String name : tables ? tables(tableNamePattern) : new ArrayList<String>())
            rows.add(row(columns, null, null, name, "TABLE"));
        return DriverFactory.createListDescription(rows, columns, null);
    }

    public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
        ColumnDefinition[] columns = columns(COLUMN_COLUMNS);
        List<ResultRow> rows = new ArrayList<ResultRow>();
        try {
            for (String table : tables(tableNamePattern)) {
                ColumnDefinition[] defs = session.catalog.getColumns(table);
                for (int i = 0; i < defs.length; i++)
                    if (matches(columnNamePattern, defs[i].name))
                        rows.add(row(columns, null, null, table, defs[i].name, defs[i].type, new ResultMetadata(defs).getColumnTypeName(i + 1), defs[i].size, null, defs[i].scale, 10,
                            columnNullableUnknown, null, null, null, null, defs[i].size, i + 1, "", null, null, null, null, "NO", "NO"));
            }
        } catch (Exception e) {
            throw SqlException.from(e);
        }
        return DriverFactory.createListDescription(rows, columns, null);
    }

    public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
        ColumnDefinition[] columns = columns(PROCEDURE_COLUMNS);
        List<ResultRow> rows = new ArrayList<ResultRow>();
        try {
            for (String name : session.catalog.getProcedures())
                if (matches(procedureNamePattern, name))
                    rows.add(row(columns, null, null, name, null, null, null, "", procedureResultUnknown, name));
        } catch (Exception e) {
            throw SqlException.from(e);
        }
        return DriverFactory.createListDescription(rows, columns, null);
    }

    public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
        List<ResultRow> rows = new ArrayList<ResultRow>();
        try {
            for (String name : session.catalog.getProcedures()) {
                if (!matches(procedureNamePattern, name))
                    continue;
                for (ResultRow row : session.catalog.getProcedureColumns(name)) {
                    if (!matches(columnNamePattern, String.valueOf(row.getValue(ProcedureColumnsMetadata.COLUMN_NAME))))
                        continue;
                    if (row.getValue(ProcedureColumnsMetadata.PROCEDURE_NAME) == null)
                        row.setValue(ProcedureColumnsMetadata.PROCEDURE_NAME, name);
                    if (row.getValue(ProcedureColumnsMetadata.SPECIFIC_NAME) == null)
                        row.setValue(ProcedureColumnsMetadata.SPECIFIC_NAME, name);
                    rows.add(row);
                }
            }
        } catch (Exception e) {
            throw SqlException.from(e);
        }
        return DriverFactory.createListDescription(rows, ProcedureColumnsMetadata.columns, null);
    }

    public ResultSet getTableTypes() throws SQLException { return DriverFactory.createArrayDescription(new String[] { "TABLE" }, columns("TABLE_TYPE"), null); }
    public ResultSet getSchemas() throws SQLException { return DriverFactory.createArrayDescription(new String[0], columns("TABLE_SCHEM", "TABLE_CATALOG"), null); }
    public ResultSet getCatalogs() throws SQLException { return DriverFactory.createArrayDescription(new String[0], columns("TABLE_CAT"), null); }
    /** The connection-property listing: NAME, DESCRIPTION, TYPE, VALUES, DEFAULT, Category, sorted by category and name. */
    public ResultSet getClientInfoProperties() throws SQLException { return SapConnectionProperties.getProperties(); }
    public Connection getConnection() throws SQLException { return session.connection; }
    public String getURL() throws SQLException { return session.properties.url; }
    public String getUserName() throws SQLException { return session.properties.get("User"); }
    public <T> T unwrap(Class<T> type) throws SQLException { if (type.isInstance(this)) return type.cast(this); throw new SqlException("Not a wrapper for " + type.getName()); }
    public boolean isWrapperFor(Class<?> type) throws SQLException { return type.isInstance(this); }
    /** SAP; its release is not kept by the session, which holds no SAP connection between statements. */
    public String getDatabaseProductName() { return "SAP"; }
    public String getDatabaseProductVersion() { return ""; }
    /** The driver's name as its version banner gives it, and the version numbers of the driver of this connection's URL. */
    public String getDriverName() { return "Acme JDBC Driver for SAP 2015"; }
    public String getDriverVersion() throws SQLException { return getDriverMajorVersion() + "." + getDriverMinorVersion(); }
    public int getDriverMajorVersion() { return driver().getMajorVersion(); }
    public int getDriverMinorVersion() { return driver().getMinorVersion(); }
    private java.sql.Driver driver() {
        try { return java.sql.DriverManager.getDriver(session.properties.url); } catch (SQLException e) { throw new IllegalStateException(e.getMessage(), e); }
    }
    /** The SQL parser also takes [name] and `name`. */
    public String getIdentifierQuoteString() { return "\""; }
    public int getJDBCMajorVersion() { return 4; }
    public int getJDBCMinorVersion() { return 0; }

    // not supported
    public boolean allProceduresAreCallable() throws SQLException { throw SqlException.unsupported(); }
    public boolean allTablesAreSelectable() throws SQLException { throw SqlException.unsupported(); }
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException { throw SqlException.unsupported(); }
    public boolean dataDefinitionCausesTransactionCommit() throws SQLException { throw SqlException.unsupported(); }
    public boolean dataDefinitionIgnoredInTransactions() throws SQLException { throw SqlException.unsupported(); }
    public boolean deletesAreDetected(int type) throws SQLException { throw SqlException.unsupported(); }
    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { throw SqlException.unsupported(); }
    public boolean generatedKeyAlwaysReturned() throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException { throw SqlException.unsupported(); }
    public String getCatalogSeparator() throws SQLException { throw SqlException.unsupported(); }
    public String getCatalogTerm() throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException { throw SqlException.unsupported(); }
    public int getDatabaseMajorVersion() throws SQLException { throw SqlException.unsupported(); }
    public int getDatabaseMinorVersion() throws SQLException { throw SqlException.unsupported(); }
    public int getDefaultTransactionIsolation() throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException { throw SqlException.unsupported(); }
    public String getExtraNameCharacters() throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException { throw SqlException.unsupported(); }
    public int getMaxBinaryLiteralLength() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxCatalogNameLength() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxCharLiteralLength() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxColumnNameLength() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxColumnsInGroupBy() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxColumnsInIndex() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxColumnsInOrderBy() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxColumnsInSelect() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxColumnsInTable() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxConnections() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxCursorNameLength() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxIndexLength() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxProcedureNameLength() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxRowSize() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxSchemaNameLength() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxStatementLength() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxStatements() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxTableNameLength() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxTablesInSelect() throws SQLException { throw SqlException.unsupported(); }
    public int getMaxUserNameLength() throws SQLException { throw SqlException.unsupported(); }
    public String getNumericFunctions() throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException { throw SqlException.unsupported(); }
    public String getProcedureTerm() throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException { throw SqlException.unsupported(); }
    public int getResultSetHoldability() throws SQLException { throw SqlException.unsupported(); }
    public RowIdLifetime getRowIdLifetime() throws SQLException { throw SqlException.unsupported(); }
    public String getSQLKeywords() throws SQLException { throw SqlException.unsupported(); }
    public int getSQLStateType() throws SQLException { throw SqlException.unsupported(); }
    public String getSchemaTerm() throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException { throw SqlException.unsupported(); }
    public String getSearchStringEscape() throws SQLException { throw SqlException.unsupported(); }
    public String getStringFunctions() throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException { throw SqlException.unsupported(); }
    public String getSystemFunctions() throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException { throw SqlException.unsupported(); }
    public String getTimeDateFunctions() throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getTypeInfo() throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException { throw SqlException.unsupported(); }
    public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException { throw SqlException.unsupported(); }
    public boolean insertsAreDetected(int type) throws SQLException { throw SqlException.unsupported(); }
    public boolean isCatalogAtStart() throws SQLException { throw SqlException.unsupported(); }
    public boolean isReadOnly() throws SQLException { throw SqlException.unsupported(); }
    public boolean locatorsUpdateCopy() throws SQLException { throw SqlException.unsupported(); }
    public boolean nullPlusNonNullIsNull() throws SQLException { throw SqlException.unsupported(); }
    public boolean nullsAreSortedAtEnd() throws SQLException { throw SqlException.unsupported(); }
    public boolean nullsAreSortedAtStart() throws SQLException { throw SqlException.unsupported(); }
    public boolean nullsAreSortedHigh() throws SQLException { throw SqlException.unsupported(); }
    public boolean nullsAreSortedLow() throws SQLException { throw SqlException.unsupported(); }
    public boolean othersDeletesAreVisible(int type) throws SQLException { throw SqlException.unsupported(); }
    public boolean othersInsertsAreVisible(int type) throws SQLException { throw SqlException.unsupported(); }
    public boolean othersUpdatesAreVisible(int type) throws SQLException { throw SqlException.unsupported(); }
    public boolean ownDeletesAreVisible(int type) throws SQLException { throw SqlException.unsupported(); }
    public boolean ownInsertsAreVisible(int type) throws SQLException { throw SqlException.unsupported(); }
    public boolean ownUpdatesAreVisible(int type) throws SQLException { throw SqlException.unsupported(); }
    public boolean storesLowerCaseIdentifiers() throws SQLException { throw SqlException.unsupported(); }
    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { throw SqlException.unsupported(); }
    public boolean storesMixedCaseIdentifiers() throws SQLException { throw SqlException.unsupported(); }
    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { throw SqlException.unsupported(); }
    public boolean storesUpperCaseIdentifiers() throws SQLException { throw SqlException.unsupported(); }
    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsANSI92EntryLevelSQL() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsANSI92FullSQL() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsANSI92IntermediateSQL() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsAlterTableWithAddColumn() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsAlterTableWithDropColumn() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsBatchUpdates() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsCatalogsInDataManipulation() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsCatalogsInIndexDefinitions() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsCatalogsInProcedureCalls() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsCatalogsInTableDefinitions() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsColumnAliasing() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsConvert() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsConvert(int fromType, int toType) throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsCoreSQLGrammar() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsCorrelatedSubqueries() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsDataManipulationTransactionsOnly() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsDifferentTableCorrelationNames() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsExpressionsInOrderBy() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsExtendedSQLGrammar() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsFullOuterJoins() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsGetGeneratedKeys() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsGroupBy() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsGroupByBeyondSelect() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsGroupByUnrelated() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsIntegrityEnhancementFacility() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsLikeEscapeClause() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsLimitedOuterJoins() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsMinimumSQLGrammar() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsMixedCaseIdentifiers() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsMultipleOpenResults() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsMultipleResultSets() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsMultipleTransactions() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsNamedParameters() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsNonNullableColumns() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsOpenCursorsAcrossCommit() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsOpenCursorsAcrossRollback() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsOpenStatementsAcrossCommit() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsOpenStatementsAcrossRollback() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsOrderByUnrelated() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsOuterJoins() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsPositionedDelete() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsPositionedUpdate() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsResultSetHoldability(int holdability) throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsResultSetType(int type) throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsSavepoints() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsSchemasInDataManipulation() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsSchemasInIndexDefinitions() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsSchemasInProcedureCalls() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsSchemasInTableDefinitions() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsSelectForUpdate() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsStatementPooling() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsStoredProcedures() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsSubqueriesInComparisons() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsSubqueriesInExists() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsSubqueriesInIns() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsSubqueriesInQuantifieds() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsTableCorrelationNames() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsTransactionIsolationLevel(int level) throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsTransactions() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsUnion() throws SQLException { throw SqlException.unsupported(); }
    public boolean supportsUnionAll() throws SQLException { throw SqlException.unsupported(); }
    public boolean updatesAreDetected(int type) throws SQLException { throw SqlException.unsupported(); }
    public boolean usesLocalFilePerTable() throws SQLException { throw SqlException.unsupported(); }
    public boolean usesLocalFiles() throws SQLException { throw SqlException.unsupported(); }
}
