/*
 * Holds one SQL text and a positional list of parameter values for repeated execution through the
 * run method inherited from StatementImpl. Every supported setter boxes its value and stores it
 * through set, which grows the list as needed; type codes, type names and scales given to setNull
 * and setObject are dropped. The execute variants all pass the same text and list, then read the
 * resultSet or updateCount field. Streams, LOBs, byte arrays, calendar-adjusted times, URLs,
 * metadata and batching throw.
 */
package LanriLor;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** A statement with "?" parameters: the values set by position are kept and passed in order. */
public class PreparedStatementImpl extends StatementImpl implements PreparedStatement {
    protected final String sql;
    /**
     * Position i is kept at list slot i-1; positions never set stay null, and values persist
     * across executions until clearParameters.
     */
    protected final List<Object> parameters = new ArrayList<Object>();

    public PreparedStatementImpl(String sql, StatementProperties properties) {
        super(properties);
        this.sql = sql;
    }

    /** Keeps the value of the 1-based parameter index. */
    protected void set(int index, Object value) throws SQLException {
        // Only the lower bound is checked: a large index grows the list instead of failing.
        if (index < 1)
            throw new SqlException("Parameter index " + index + " is out of range: parameters are numbered from 1.");
        // Pads with nulls up to the index: on an empty list, set(3, x) adds three nulls and then
        // replaces the third, giving [null, null, x].
        while (parameters.size() < index)
            parameters.add(null);
        parameters.set(index - 1, value);
    }

    /**
     * Returns whatever run reports for this text and list; executeQuery and executeUpdate both
     * build on it, so each runs the statement once.
     */
    public boolean execute() throws SQLException { return run(sql, parameters); }
    /**
     * When the statement produced no result set, an empty one from DriverFactory is returned
     * instead of null.
     */
    public ResultSet executeQuery() throws SQLException { return execute() ? resultSet : DriverFactory.createEmptyResultSet(); }
    /**
     * A statement that produced a result set reports 0; otherwise the count left in updateCount.
     */
    public int executeUpdate() throws SQLException { return execute() ? 0 : updateCount; }
    /**
     * Clearing also drops the list's length, so the next execute passes only the positions set
     * since.
     */
    public void clearParameters() throws SQLException { parameters.clear(); }
    /**
     * The SQL type is ignored; the slot holds null, exactly as an unset position does.
     */
    public void setNull(int index, int sqlType) throws SQLException { set(index, null); }
    public void setNull(int index, int sqlType, String typeName) throws SQLException { set(index, null); }
    /**
     * Primitive setters store the autoboxed wrapper, so the list holds Boolean, Byte, Short,
     * Integer, Long, Float or Double.
     */
    public void setBoolean(int index, boolean value) throws SQLException { set(index, value); }
    public void setByte(int index, byte value) throws SQLException { set(index, value); }
    public void setShort(int index, short value) throws SQLException { set(index, value); }
    public void setInt(int index, int value) throws SQLException { set(index, value); }
    public void setLong(int index, long value) throws SQLException { set(index, value); }
    public void setFloat(int index, float value) throws SQLException { set(index, value); }
    public void setDouble(int index, double value) throws SQLException { set(index, value); }
    /**
     * Object-typed values are stored as given, without conversion.
     */
    public void setBigDecimal(int index, BigDecimal value) throws SQLException { set(index, value); }
    public void setString(int index, String value) throws SQLException { set(index, value); }
    public void setNString(int index, String value) throws SQLException { set(index, value); }
    public void setDate(int index, Date value) throws SQLException { set(index, value); }
    public void setTime(int index, Time value) throws SQLException { set(index, value); }
    public void setTimestamp(int index, Timestamp value) throws SQLException { set(index, value); }
    public void setObject(int index, Object value) throws SQLException { set(index, value); }
    /**
     * The target SQL type, and the scale below, are ignored; the value is passed on unchanged.
     */
    public void setObject(int index, Object value, int sqlType) throws SQLException { set(index, value); }
    public void setObject(int index, Object value, int sqlType, int scale) throws SQLException { set(index, value); }

    // not supported
    public void addBatch() throws SQLException { throw SqlException.unsupported(); }
    /**
     * Statement-level metadata is not offered, before or after execution.
     */
    public ResultSetMetaData getMetaData() throws SQLException { throw SqlException.unsupported(); }
    public ParameterMetaData getParameterMetaData() throws SQLException { throw SqlException.unsupported(); }
    public void setArray(int index, Array array) throws SQLException { throw SqlException.unsupported(); }
    public void setAsciiStream(int index, InputStream inputStream, int length) throws SQLException { throw SqlException.unsupported(); }
    public void setAsciiStream(int index, InputStream inputStream, long length) throws SQLException { throw SqlException.unsupported(); }
    public void setAsciiStream(int index, InputStream inputStream) throws SQLException { throw SqlException.unsupported(); }
    public void setBinaryStream(int index, InputStream inputStream, int length) throws SQLException { throw SqlException.unsupported(); }
    public void setBinaryStream(int index, InputStream inputStream, long length) throws SQLException { throw SqlException.unsupported(); }
    public void setBinaryStream(int index, InputStream inputStream) throws SQLException { throw SqlException.unsupported(); }
    public void setBlob(int index, InputStream inputStream, long length) throws SQLException { throw SqlException.unsupported(); }
    public void setBlob(int index, InputStream inputStream) throws SQLException { throw SqlException.unsupported(); }
    public void setBlob(int index, Blob blob) throws SQLException { throw SqlException.unsupported(); }
    /**
     * Byte arrays cannot be bound, unlike the other basic value types.
     */
    public void setBytes(int index, byte[] value) throws SQLException { throw SqlException.unsupported(); }
    public void setCharacterStream(int index, Reader reader, int length) throws SQLException { throw SqlException.unsupported(); }
    public void setCharacterStream(int index, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void setCharacterStream(int index, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void setClob(int index, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void setClob(int index, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void setClob(int index, Clob clob) throws SQLException { throw SqlException.unsupported(); }
    /**
     * The Calendar overloads of setDate, setTime and setTimestamp throw even though the plain
     * overloads store their values.
     */
    public void setDate(int index, Date date, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public void setNCharacterStream(int index, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void setNCharacterStream(int index, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void setNClob(int index, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void setNClob(int index, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void setNClob(int index, NClob nClob) throws SQLException { throw SqlException.unsupported(); }
    public void setRef(int index, Ref ref) throws SQLException { throw SqlException.unsupported(); }
    public void setRowId(int index, RowId rowId) throws SQLException { throw SqlException.unsupported(); }
    public void setSQLXML(int index, SQLXML sQLXML) throws SQLException { throw SqlException.unsupported(); }
    public void setTime(int index, Time time, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public void setTimestamp(int index, Timestamp timestamp, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public void setURL(int index, URL uRL) throws SQLException { throw SqlException.unsupported(); }
    public void setUnicodeStream(int index, InputStream inputStream, int length) throws SQLException { throw SqlException.unsupported(); }
}
