/*
 * Implements java.sql.Connection on top of one SessionContext, which is built from the connection
 * properties and shared by everything this connection hands out. Statements, prepared statements
 * and callable statements come from DriverFactory. Each is given a fresh StatementProperties for
 * that session, and statementProperties refuses to make one once the connection is closed.
 * Auto-commit is fixed on, and commit and rollback do nothing. close only sets a flag, which
 * isClosed and isValid report and which makes later statement creation and getMetaData throw. Many
 * optional JDBC features throw the unsupported error.
 */
package cdata.jdbc.sap;

import LanriLor.ConnectionProperties;
import LanriLor.DatabaseMetaDataImpl;
import LanriLor.DriverFactory;
import LanriLor.SessionContext;
import LanriLor.SqlException;
import LanriLor.StatementProperties;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The driver's connection, built from the prepared connection properties. Its statements run
 * through its session; it has no transactions (every statement stands alone).
 */
public class SAPConnection implements Connection {
    /**
     * Created once in the constructor and never replaced, even after close. Every statement and
     * metadata object from this connection runs through this same session.
     */
    private final SessionContext session;
    /**
     * Set only by close and never cleared, so a closed connection stays closed. Nothing else is
     * released when it is set.
     */
    private boolean closed;

    /**
     * The connection passes itself to the SessionContext while it is still being constructed. Any
     * SQLException from building the session reaches the caller, and no connection is returned.
     */
    public SAPConnection(ConnectionProperties properties) throws SQLException {
        session = new SessionContext(this, properties);
    }

    /** The session its statements and metadata run through. */
    public SessionContext getSession() { return session; }

    /**
     * Gate for every statement factory and for getMetaData. After close it throws. Otherwise it
     * returns a new StatementProperties for the shared session, so no two statements share a
     * properties object.
     */
    private StatementProperties statementProperties() throws SQLException {
        if (closed)
            throw new SqlException("The connection is closed.");
        return new StatementProperties(session);
    }

    /**
     * DriverFactory chooses the concrete statement class. Each call builds it from its own freshly
     * made properties.
     */
    public Statement createStatement() throws SQLException { return DriverFactory.createStatement(statementProperties()); }
    /**
     * The requested result set type, concurrency and holdability are ignored. These overloads
     * return the same kind of statement as the no-argument form.
     */
    public Statement createStatement(int type, int concurrency) throws SQLException { return createStatement(); }
    public Statement createStatement(int type, int concurrency, int holdability) throws SQLException { return createStatement(); }
    public PreparedStatement prepareStatement(String sql) throws SQLException { return DriverFactory.createPreparedStatement(sql, statementProperties()); }
    /**
     * Type and concurrency are dropped, so this behaves exactly like prepareStatement(sql).
     */
    public PreparedStatement prepareStatement(String sql, int type, int concurrency) throws SQLException { return prepareStatement(sql); }
    public CallableStatement prepareCall(String sql) throws SQLException { return DriverFactory.createCallableStatement(sql, statementProperties()); }
    public CallableStatement prepareCall(String sql, int type, int concurrency) throws SQLException { return prepareCall(sql); }
    /**
     * Delegates to a static SessionContext method and does not check whether the connection is
     * closed.
     */
    public String nativeSQL(String sql) throws SQLException { return SessionContext.nativeSQL(sql); }
    /**
     * Auto-commit can only stay on. Passing false throws, and passing true does nothing, which
     * keeps this consistent with getAutoCommit always returning true.
     */
    public void setAutoCommit(boolean autoCommit) throws SQLException { if (!autoCommit) throw SqlException.unsupported(); }
    public boolean getAutoCommit() throws SQLException { return true; }
    /**
     * commit and rollback do nothing, because each statement already stands alone. Neither checks
     * the closed flag.
     */
    public void commit() throws SQLException { }
    public void rollback() throws SQLException { }
    /**
     * Only flips the flag. Statements already created keep their properties, and the session
     * itself is not touched. Calling close twice has the same effect as calling it once.
     */
    public void close() throws SQLException { closed = true; }
    public boolean isClosed() throws SQLException { return closed; }
    /**
     * statementProperties is called only for its closed check, and its result is discarded.
     */
    public DatabaseMetaData getMetaData() throws SQLException { statementProperties(); return new DatabaseMetaDataImpl(session); }
    /**
     * Reads the "Readonly" property on every call and compares it ignoring case, so "TRUE" and
     * "true" both count. Any other text gives false.
     */
    public boolean isReadOnly() throws SQLException { return session.properties.get("Readonly").equalsIgnoreCase("true"); }
    /**
     * setCatalog is ignored, and getCatalog and getSchema always return null.
     */
    public void setCatalog(String catalog) throws SQLException { }
    public String getCatalog() throws SQLException { return null; }
    public String getSchema() throws SQLException { return null; }
    public int getTransactionIsolation() throws SQLException { return TRANSACTION_NONE; }
    public SQLWarning getWarnings() throws SQLException { return null; }
    public void clearWarnings() throws SQLException { }
    /**
     * The timeout is ignored and no request is made to the server. Validity here only mirrors the
     * closed flag.
     */
    public boolean isValid(int timeout) throws SQLException { return !closed; }
    public int getHoldability() throws SQLException { return java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT; }
    /**
     * Unwraps only to a type this object already is. Any other type throws rather than returning
     * null.
     */
    public <T> T unwrap(Class<T> type) throws SQLException { if (type.isInstance(this)) return type.cast(this); throw new SqlException("Not a wrapper for " + type.getName()); }
    public boolean isWrapperFor(Class<?> type) throws SQLException { return type.isInstance(this); }

    // not supported
    public void abort(Executor executor) throws SQLException { throw SqlException.unsupported(); }
    public Array createArrayOf(String typeName, Object[] elements) throws SQLException { throw SqlException.unsupported(); }
    public Blob createBlob() throws SQLException { throw SqlException.unsupported(); }
    public Clob createClob() throws SQLException { throw SqlException.unsupported(); }
    public NClob createNClob() throws SQLException { throw SqlException.unsupported(); }
    public SQLXML createSQLXML() throws SQLException { throw SqlException.unsupported(); }
    public Struct createStruct(String typeName, Object[] elements) throws SQLException { throw SqlException.unsupported(); }
    /**
     * Reading client info throws the generic unsupported error. The two setClientInfo methods
     * below throw SQLClientInfoException instead, because their signatures allow only that
     * exception type.
     */
    public Properties getClientInfo() throws SQLException { throw SqlException.unsupported(); }
    public String getClientInfo(String name) throws SQLException { throw SqlException.unsupported(); }
    public int getNetworkTimeout() throws SQLException { throw SqlException.unsupported(); }
    public Map<String, Class<?>> getTypeMap() throws SQLException { throw SqlException.unsupported(); }
    /**
     * Unlike the two-argument overloads above, which drop their extra arguments, the holdability
     * and generated-key overloads throw.
     */
    public CallableStatement prepareCall(String sql, int type, int concurrency, int holdability) throws SQLException { throw SqlException.unsupported(); }
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { throw SqlException.unsupported(); }
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { throw SqlException.unsupported(); }
    public PreparedStatement prepareStatement(String sql, int type, int concurrency, int holdability) throws SQLException { throw SqlException.unsupported(); }
    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException { throw SqlException.unsupported(); }
    public void releaseSavepoint(Savepoint savepoint) throws SQLException { throw SqlException.unsupported(); }
    public void rollback(Savepoint savepoint) throws SQLException { throw SqlException.unsupported(); }
    public void setClientInfo(String name, String value) throws SQLClientInfoException { throw new SQLClientInfoException(); }
    public void setClientInfo(Properties properties) throws SQLClientInfoException { throw new SQLClientInfoException(); }
    public void setHoldability(int value) throws SQLException { throw SqlException.unsupported(); }
    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException { throw SqlException.unsupported(); }
    /**
     * Throws for either value. Read-only state comes only from the "Readonly" property that
     * isReadOnly reads.
     */
    public void setReadOnly(boolean value) throws SQLException { throw SqlException.unsupported(); }
    public Savepoint setSavepoint() throws SQLException { throw SqlException.unsupported(); }
    public Savepoint setSavepoint(String name) throws SQLException { throw SqlException.unsupported(); }
    public void setSchema(String name) throws SQLException { throw SqlException.unsupported(); }
    /**
     * Throws even for TRANSACTION_NONE, although that is the level getTransactionIsolation
     * reports.
     */
    public void setTransactionIsolation(int value) throws SQLException { throw SqlException.unsupported(); }
    public void setTypeMap(Map<String, Class<?>> map) throws SQLException { throw SqlException.unsupported(); }
}
