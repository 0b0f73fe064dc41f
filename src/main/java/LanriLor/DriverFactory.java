/*
 * Builds the driver's connections, statements, result sets and result holders, choosing at run
 * time between classes found by reflection and classes in this package. Each factory method first
 * calls detectJdbc4, which probes for the JDBC 4 API once and caches constructors of a separate
 * class set in static fields that later calls reuse. With JDBC 4 present, each factory method
 * invokes its cached constructor. Otherwise it builds the package's own implementation directly,
 * except createConnection, which uses a legacy class also found by reflection. Every failure while
 * building an object is handed to SqlException.from and rethrown.
 */
package LanriLor;

import java.lang.reflect.Constructor;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.List;

public class DriverFactory
{
    /**
     * Constructor of the connection class used when JDBC 4 is absent. Together with connectionCtor
     * it decides whether loading is still needed, since detectJdbc4 loads only while both are
     * null.
     */
    private static Constructor<?> legacyConnectionCtor = null;
    private static Constructor<?> connectionCtor = null;
    /**
     * Constructors of the JDBC 4 classes, looked up together in detectJdbc4. They stay null on the
     * legacy path, where the factory methods build package classes instead.
     */
    private static Constructor<?> emptyResultSetCtor = null;
    private static Constructor<?> emptyResultSetIntCtor = null;
    private static Constructor<?> cacheResultSetCtor = null;
    private static Constructor<?> proxyResultSetCtor = null;
    private static Constructor<?> preparedStatementCtor = null;
    private static Constructor<?> callableStatementCtor = null;
    private static Constructor<?> listDescriptionCtor = null;
    private static Constructor<?> arrayDescriptionCtor = null;
    private static Constructor<?> queryResultFullCtor = null;
    private static Constructor<?> queryResultCtor = null;
    private static Constructor<?> listQueryResultCtor = null;
    private static Constructor<?> statementCtor = null;
    /**
     * Result of the NClob probe; it stays false until detectJdbc4 has run and is returned on every
     * later call without probing again.
     */
    private static boolean jdbc4Enabled = false;

    /**
     * Synchronized on the class, so only one thread performs the loading and callers that come
     * later see the fields it set; every call takes the lock, including the ones that only return
     * the cached flag.
     */
    public static synchronized boolean detectJdbc4() throws SQLException
    {
        // Loading runs only while both connection constructors are null. A failure before
        // connectionCtor is assigned leaves it null, so the next call tries the whole lookup
        // again.
        if (legacyConnectionCtor == null && connectionCtor == null)
        {
            try
            {
                // java.sql.NClob was added with the JDBC 4.0 API, so finding it counts as JDBC 4
                // support; any exception from the lookup selects the legacy path.
                Class.forName("java.sql.NClob");
                jdbc4Enabled = true;
            }
            catch (Exception e)
            {
                jdbc4Enabled = false;
            }
            
            if(jdbc4Enabled) /* If JDBC 4 is supported, load jdbc4 classes */
            {
                try
                {
                    // Class names are put together from string pieces at run time. getConstructor
                    // finds only a public constructor whose parameter types match the listed
                    // classes exactly.
                    emptyResultSetCtor = Class.forName("" + "CData".toLowerCase() + ".jdbc4." + "SAP".toLowerCase() + ".JDBC4" + "SAP" + "EmptyResultSet").getConstructor();
                    // Integer.TYPE asks for a constructor with a primitive int parameter on the
                    // same class as the no-argument constructor above.
                    emptyResultSetIntCtor = Class.forName("" + "CData".toLowerCase() + ".jdbc4." + "SAP".toLowerCase() + ".JDBC4" + "SAP" + "EmptyResultSet").getConstructor(Integer.TYPE);
                    cacheResultSetCtor = Class.forName("" + "CData".toLowerCase() + ".jdbc4." + "SAP".toLowerCase() + ".JDBC4" + "SAP" + "CacheResultSet").getConstructor(SessionContext.class, ResultSet.class);
                    proxyResultSetCtor = Class.forName("" + "CData".toLowerCase() + ".jdbc4." + "SAP".toLowerCase() + ".JDBC4" + "SAP" + "ProxyResultSet").getConstructor(ResultSetBase.class, ColumnDescriptor.class, ColumnDescriptor.class, ConnectionProperties.class);

                    // connectionCtor is assigned after the four result-set constructors, so a
                    // failure among those leaves it null and a later call retries this whole
                    // block.
                    connectionCtor = Class.forName("" + "CData".toLowerCase() + ".jdbc4." + "SAP".toLowerCase() + ".JDBC4" + "SAP" + "Connection").getConstructor(ConnectionProperties.class);
                    preparedStatementCtor = Class.forName("" + "CData".toLowerCase() + ".jdbc4." + "SAP".toLowerCase() + ".JDBC4" + "SAP" + "PreparedStatement").getConstructor(String.class, StatementProperties.class);
                    callableStatementCtor = Class.forName("" + "CData".toLowerCase() + ".jdbc4." + "SAP".toLowerCase() + ".JDBC4" + "SAP" + "CallableStatement").getConstructor(String.class, StatementProperties.class);
                    // Both description constructors come from one class and differ only in taking
                    // List or String[] first; the three QueryResult constructors below differ in
                    // the same way.
                    listDescriptionCtor = Class.forName("" + "CData".toLowerCase() + ".jdbc4." + "SAP".toLowerCase() + ".JDBC4" + "SAP" + "GeneralDescription").getConstructor(List.class, ColumnDefinition[].class, Settings.class);
                    arrayDescriptionCtor = Class.forName("" + "CData".toLowerCase() + ".jdbc4." + "SAP".toLowerCase() + ".JDBC4" + "SAP" + "GeneralDescription").getConstructor(String[].class, ColumnDefinition[].class, Settings.class);
                    // Boolean.TYPE matches a primitive boolean last parameter; newInstance later
                    // unboxes the autoboxed formatColNames into it.
                    queryResultFullCtor = Class.forName("" + "CData".toLowerCase() + ".jdbc4." + "SAP".toLowerCase() + ".JDBC4" + "SAP" + "QueryResult").getConstructor(List.class, Hashtable.class, ResultMetadata.class, ConnectionProperties.class, Boolean.TYPE);
                    queryResultCtor = Class.forName("" + "CData".toLowerCase() + ".jdbc4." + "SAP".toLowerCase() + ".JDBC4" + "SAP" + "QueryResult").getConstructor(List.class, Hashtable.class, ResultMetadata.class, ConnectionProperties.class);
                    listQueryResultCtor = Class.forName("" + "CData".toLowerCase() + ".jdbc4." + "SAP".toLowerCase() + ".JDBC4" + "SAP" + "QueryResult").getConstructor(List.class, List.class, ConnectionProperties.class);
                    statementCtor = Class.forName("" + "CData".toLowerCase() + ".jdbc4." + "SAP".toLowerCase() + ".JDBC4" + "SAP" + "Statement").getConstructor(StatementProperties.class);
                }
                catch (Exception e)
                {
                    // A missing class or constructor surfaces here as SqlException carrying only
                    // the original message, not the original exception.
                    throw new SqlException(e.getMessage());
                }
            }
            else /* If JDBC 4 is not supported, load legacy classes */
            {
                try
                {
                    // The legacy path looks up only the connection class; every other factory
                    // method builds a package class when JDBC 4 is absent.
                    legacyConnectionCtor = Class.forName("" + "CData".toLowerCase() + ".jdbc." + "SAP".toLowerCase() + "." + "SAP" + "Connection").getConstructor(ConnectionProperties.class);
                }
                catch (Exception e)
                {
                    throw new SqlException("Unable to load JDBC type: " + e.getMessage());
                }
            }
        }
        return jdbc4Enabled;
    }

    public static ResultSetBase createEmptyResultSet() throws SQLException
    {
        // After the first run detectJdbc4 only returns the cached flag, so choosing the branch
        // below costs one synchronized call.
        boolean jdbc4 = detectJdbc4();
        try
        {
            if (jdbc4)
            {
               // newInstance returns Object, so the JDBC 4 instance is cast to ResultSetBase; a
               // class not assignable to it fails with ClassCastException, which the catch below
               // also handles.
               return (ResultSetBase) emptyResultSetCtor.newInstance();
            }
            return new EmptyResultSetImpl();
        }
        catch (Exception e)
        {
            // Exceptions from newInstance, including InvocationTargetException around one thrown
            // inside the constructor, and exceptions from the direct constructor all go through
            // SqlException.from.
            throw SqlException.from(e);
        }
    }

    public static ResultSetBase createEmptyResultSet(int updateCount) throws SQLException
    {
        boolean jdbc4 = detectJdbc4();
        try
        {
            if (jdbc4)
            {
               // updateCount is autoboxed for newInstance and unboxed into the constructor's int
               // parameter.
               return (ResultSetBase) emptyResultSetIntCtor.newInstance(updateCount);
            }
            return new EmptyResultSetImpl(updateCount);
        }
        catch (Exception e)
        {
            throw SqlException.from(e);
        }
    }

    public static ResultSetBase createCacheResultSet(SessionContext sessionCtx, ResultSet resultSet) throws SQLException
    {
        boolean jdbc4 = detectJdbc4();
        try
        {
            if (jdbc4)
            {
               // The session context and source result set are passed on unchanged to whichever
               // class is built.
               return (ResultSetBase) cacheResultSetCtor.newInstance(sessionCtx, resultSet);
            }
            return new CacheResultSetImpl(sessionCtx, resultSet);
        }
        catch (Exception e)
        {
            throw SqlException.from(e);
        }
    }

    public static ResultSetBase createProxyResultSet(ResultSetBase resultSet, ColumnDescriptor colDes, ColumnDescriptor onReplaceColDesc, ConnectionProperties connProps) throws SQLException
    {
        boolean jdbc4 = detectJdbc4();

        try
        {
            if (jdbc4)
            {
               return (ResultSetBase) proxyResultSetCtor.newInstance(resultSet, colDes, onReplaceColDesc, connProps);
            }
            return new ProxyResultSetImpl(resultSet, colDes, onReplaceColDesc, connProps);
        }
        catch (Exception e)
        {
            throw SqlException.from(e);
        }
    }

    public static Connection createConnection(ConnectionProperties connectionProperties) throws SQLException
    {
        boolean jdbc4 = detectJdbc4();
        try
        {
            if (jdbc4)
            {
               return (Connection) connectionCtor.newInstance(connectionProperties);
            }
            // Unlike the other factories, the branch without JDBC 4 also goes through reflection,
            // using legacyConnectionCtor, and never builds a package class directly.
            return (Connection) legacyConnectionCtor.newInstance(connectionProperties);
        }
        catch (Exception e)
        {
            throw SqlException.from(e);
        }
    }

    public static PreparedStatement createPreparedStatement(String sql, StatementProperties props) throws SQLException
    {
        boolean jdbc4 = detectJdbc4();
        try
        {
            if (jdbc4)
            {
               return (PreparedStatement) preparedStatementCtor.newInstance(sql, props);
            }
            return new PreparedStatementImpl(sql, props);
        }
        catch (Exception e)
        {
            throw SqlException.from(e);
        }
    }

    public static CallableStatement createCallableStatement(String sql, StatementProperties props) throws SQLException
    {
        boolean jdbc4 = detectJdbc4();
        try
        {
            if (jdbc4)
            {
               // sql and props are handed on as given; nothing is checked here, so null handling
               // is left to the constructed statement.
               return (CallableStatement) callableStatementCtor.newInstance(sql, props);
            }
            return new CallableStatementImpl(sql, props);
        }
        catch (Exception e)
        {
            throw SqlException.from(e);
        }
    }

    public static GeneralDescriptionImpl createListDescription(List<ResultRow> record, ColumnDefinition[] meta, Settings opts) throws SQLException
    {
        boolean jdbc4 = detectJdbc4();
        try
        {
            if (jdbc4)
            {
               // The result is cast to GeneralDescriptionImpl, so this call succeeds only if the
               // JDBC 4 description class is a subtype of the package's own class.
               return (GeneralDescriptionImpl) listDescriptionCtor.newInstance(record, meta, opts);
            }
            return new GeneralDescriptionImpl(record, meta, opts);
        }
        catch (Exception e)
        {
            throw SqlException.from(e);
        }
    }

    public static GeneralDescriptionImpl createArrayDescription(String[] record, ColumnDefinition[] meta, Settings opts) throws SQLException
    {
        boolean jdbc4 = detectJdbc4();
        try
        {
            if (jdbc4)
            {
               return (GeneralDescriptionImpl) arrayDescriptionCtor.newInstance(record, meta, opts);
            }
            return new GeneralDescriptionImpl(record, meta, opts);
        }
        catch (Exception e)
        {
            throw SqlException.from(e);
        }
    }

    public static QueryResultImpl createQueryResult(List<ResultRow> records, Hashtable<String, List<ResultRow>> xmlRecords, ResultMetadata metadata, ConnectionProperties connectionProperties, boolean formatColNames) throws SQLException
    {
        boolean jdbc4 = detectJdbc4();
        try
        {
            if (jdbc4)
            {
               // Same dispatch as the four-argument overload, but it uses the constructor with the
               // trailing boolean; formatColNames is passed through without interpretation.
               return (QueryResultImpl) queryResultFullCtor.newInstance(records, xmlRecords, metadata, connectionProperties, formatColNames);
            }
            return new QueryResultImpl(records, xmlRecords, metadata, connectionProperties, formatColNames);
        }
        catch (Exception e)
        {
            throw SqlException.from(e);
        }
    }

    public static QueryResultImpl createQueryResult(List<ResultRow> records, Hashtable<String, List<ResultRow>> xmlRecords, ResultMetadata metadata, ConnectionProperties connectionProperties) throws SQLException
    {
        boolean jdbc4 = detectJdbc4();
        try
        {
            if (jdbc4)
            {
               return (QueryResultImpl) queryResultCtor.newInstance(records, xmlRecords, metadata, connectionProperties);
            }
            return new QueryResultImpl(records, xmlRecords, metadata, connectionProperties);
        }
        catch (Exception e)
        {
            throw SqlException.from(e);
        }
    }

    public static QueryResultImpl createQueryResult(List<ResultRow> records, List<ResultRow> function, ConnectionProperties connectionProperties) throws SQLException
    {
        boolean jdbc4 = detectJdbc4();
        try
        {
            if (jdbc4)
            {
               // This overload takes a second row list in place of the XML table and metadata, and
               // maps to the three-parameter constructor.
               return(QueryResultImpl) listQueryResultCtor.newInstance(records, function, connectionProperties);
            }
            return new QueryResultImpl(records, function, connectionProperties);
        }
        catch (Exception e)
        {
            throw SqlException.from(e);
        }
    }

    public static Statement createStatement(StatementProperties props) throws SQLException
    {
        boolean jdbc4 = detectJdbc4();
        try
        {
            if (jdbc4)
            {
               // Plain statements need only the statement properties, whereas prepared and
               // callable statements also take SQL text.
               return(Statement) statementCtor.newInstance(props);
            }
            return new StatementImpl(props);
        }
        catch (Exception e)
        {
            throw SqlException.from(e);
        }
    }
}
