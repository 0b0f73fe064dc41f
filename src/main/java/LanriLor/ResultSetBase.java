package LanriLor;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.JDBCType;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * A read-only result set over rows held in memory: each row a ResultRow whose values are read by
 * the column's name and converted to the column's java.sql.Types type. Columns are found by label
 * or name, ignoring case.
 */
public abstract class ResultSetBase implements ResultSet {
    protected List<ResultRow> rows;
    protected ResultMetadata metadata;
    /** The current row, 0-based: -1 before the first row, rows.size() after the last. */
    protected int index = -1;
    protected boolean closed;
    private boolean wasNull;
    private Statement statement;

    protected ResultSetBase(List<ResultRow> rows, ColumnDefinition[] columns) {
        this.rows = rows == null ? new ArrayList<ResultRow>() : rows;
        this.metadata = new ResultMetadata(columns);
    }

    /** The statement that getStatement answers. */
    public void setStatement(Statement statement) { this.statement = statement; }

    /** The Java type a java.sql.Types type reads as. */
    static Class<?> javaClass(int type) {
        switch (type) {
        case Types.BIT: case Types.BOOLEAN: return Boolean.class;
        case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: return Integer.class;
        case Types.BIGINT: return Long.class;
        case Types.REAL: return Float.class;
        case Types.FLOAT: case Types.DOUBLE: return Double.class;
        case Types.DECIMAL: case Types.NUMERIC: return BigDecimal.class;
        case Types.DATE: return Date.class;
        case Types.TIME: return Time.class;
        case Types.TIMESTAMP: return Timestamp.class;
        default: return String.class;
        }
    }

    /** A value read as a type; SAP's compact dates (yyyyMMdd) and times (HHmmss) are read too. */
    static Object convert(String v, int type) throws SQLException {
        if (v == null)
            return null;
        Class<?> c = javaClass(type);
        String s = v.trim();
        try {
            if (c == Boolean.class) return s.equalsIgnoreCase("true") || s.equals("1");
            if (c == Integer.class) return new BigDecimal(s).intValue();
            if (c == Long.class) return new BigDecimal(s).longValue();
            if (c == Float.class) return Float.valueOf(s);
            if (c == Double.class) return Double.valueOf(s);
            if (c == BigDecimal.class) return new BigDecimal(s);
            if (c != String.class && s.matches("\\d{8}(\\d{6})?"))
                s = s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8) + (s.length() > 8 ? " " + s.substring(8) : "");
            if (c != String.class && s.matches("(.* )?\\d{6}"))
                s = s.substring(0, s.length() - 6) + s.substring(s.length() - 6, s.length() - 4) + ":" + s.substring(s.length() - 4, s.length() - 2) + ":" + s.substring(s.length() - 2);
            if (c == Date.class) return Date.valueOf(s.length() > 10 ? s.substring(0, 10) : s);
            if (c == Time.class) return Time.valueOf(s.length() > 8 ? s.substring(s.length() - 8) : s);
            if (c == Timestamp.class) return Timestamp.valueOf((s.length() == 10 ? s + " 00:00:00" : s).replace('T', ' '));
            return v;
        } catch (IllegalArgumentException e) {
            throw new SqlException("The value '" + v + "' cannot be read as " + JDBCType.valueOf(type).getName() + ".");
        }
    }

    /** The text of a column in the current row, or null. */
    protected String value(int column) throws SQLException {
        if (closed)
            throw new SqlException("The result set is closed.");
        if (index < 0 || index >= rows.size())
            throw new SqlException("There is no current row: the cursor is " + (index < 0 ? "before the first row." : "after the last row."));
        try {
            String v = rows.get(index).getValue(metadata.column(column).name);
            wasNull = v == null;
            return v;
        } catch (DataException e) {
            throw new SqlException(e.getMessage());
        }
    }

    private Number number(int column, int type) throws SQLException {
        Number n = (Number)convert(value(column), type);
        return n == null ? 0 : n;
    }

    public boolean next() throws SQLException { return relative(1); }
    public void close() throws SQLException { closed = true; }
    public boolean wasNull() throws SQLException { return wasNull; }
    public String getString(int index) throws SQLException { return value(index); }
    public boolean getBoolean(int index) throws SQLException { return Boolean.TRUE.equals(convert(value(index), Types.BOOLEAN)); }
    public byte getByte(int index) throws SQLException { return number(index, Types.INTEGER).byteValue(); }
    public short getShort(int index) throws SQLException { return number(index, Types.INTEGER).shortValue(); }
    public int getInt(int index) throws SQLException { return number(index, Types.INTEGER).intValue(); }
    public long getLong(int index) throws SQLException { return number(index, Types.BIGINT).longValue(); }
    public float getFloat(int index) throws SQLException { return number(index, Types.REAL).floatValue(); }
    public double getDouble(int index) throws SQLException { return number(index, Types.DOUBLE).doubleValue(); }
    public BigDecimal getBigDecimal(int index) throws SQLException { return (BigDecimal)convert(value(index), Types.DECIMAL); }
    public BigDecimal getBigDecimal(int index, int scale) throws SQLException { BigDecimal v = getBigDecimal(index); return v == null ? null : v.setScale(scale, java.math.RoundingMode.HALF_UP); }
    public Date getDate(int index) throws SQLException { return (Date)convert(value(index), Types.DATE); }
    public Time getTime(int index) throws SQLException { return (Time)convert(value(index), Types.TIME); }
    public Timestamp getTimestamp(int index) throws SQLException { return (Timestamp)convert(value(index), Types.TIMESTAMP); }
    public Object getObject(int index) throws SQLException { return convert(value(index), metadata.column(index).type); }
    public String getString(String label) throws SQLException { return getString(findColumn(label)); }
    public boolean getBoolean(String label) throws SQLException { return getBoolean(findColumn(label)); }
    public byte getByte(String label) throws SQLException { return getByte(findColumn(label)); }
    public short getShort(String label) throws SQLException { return getShort(findColumn(label)); }
    public int getInt(String label) throws SQLException { return getInt(findColumn(label)); }
    public long getLong(String label) throws SQLException { return getLong(findColumn(label)); }
    public float getFloat(String label) throws SQLException { return getFloat(findColumn(label)); }
    public double getDouble(String label) throws SQLException { return getDouble(findColumn(label)); }
    public BigDecimal getBigDecimal(String label) throws SQLException { return getBigDecimal(findColumn(label)); }
    public BigDecimal getBigDecimal(String label, int scale) throws SQLException { return getBigDecimal(findColumn(label), scale); }
    public Date getDate(String label) throws SQLException { return getDate(findColumn(label)); }
    public Time getTime(String label) throws SQLException { return getTime(findColumn(label)); }
    public Timestamp getTimestamp(String label) throws SQLException { return getTimestamp(findColumn(label)); }
    public Object getObject(String label) throws SQLException { return getObject(findColumn(label)); }
    public Date getDate(int index, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public Date getDate(String label, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public Time getTime(int index, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public Time getTime(String label, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public Timestamp getTimestamp(int index, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public Timestamp getTimestamp(String label, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public Object getObject(int index, Map<String, Class<?>> map) throws SQLException { throw SqlException.unsupported(); }
    public Object getObject(String label, Map<String, Class<?>> map) throws SQLException { throw SqlException.unsupported(); }
    public <T> T getObject(int index, Class<T> type) throws SQLException { throw SqlException.unsupported(); }
    public <T> T getObject(String label, Class<T> type) throws SQLException { throw SqlException.unsupported(); }
    public ResultSetMetaData getMetaData() throws SQLException { return metadata; }

    public int findColumn(String label) throws SQLException {
        for (int i = 0; i < metadata.columns.length; i++)
            if (metadata.columns[i].label.equalsIgnoreCase(label))
                return i + 1;
        for (int i = 0; i < metadata.columns.length; i++)
            if (metadata.columns[i].name.equalsIgnoreCase(label))
                return i + 1;
        throw new SqlException("The column " + label + " is not in the result.");
    }

    public SQLWarning getWarnings() throws SQLException { return null; }
    public void clearWarnings() throws SQLException { }
    public boolean isBeforeFirst() throws SQLException { return index < 0 && !rows.isEmpty(); }
    public boolean isAfterLast() throws SQLException { return index >= rows.size() && !rows.isEmpty(); }
    public boolean isFirst() throws SQLException { return index == 0 && !rows.isEmpty(); }
    public boolean isLast() throws SQLException { return index == rows.size() - 1 && !rows.isEmpty(); }
    public void beforeFirst() throws SQLException { index = -1; }
    public void afterLast() throws SQLException { index = rows.size(); }
    public boolean first() throws SQLException { return absolute(1); }
    public boolean last() throws SQLException { return absolute(-1); }
    public int getRow() throws SQLException { return index >= 0 && index < rows.size() ? index + 1 : 0; }
    public boolean absolute(int row) throws SQLException { return relative((row < 0 ? rows.size() + row : row - 1) - index); }
    public boolean previous() throws SQLException { return relative(-1); }

    public boolean relative(int count) throws SQLException {
        if (closed)
            throw new SqlException("The result set is closed.");
        index = Math.max(-1, Math.min(rows.size(), index + count));
        return index >= 0 && index < rows.size();
    }

    public int getType() throws SQLException { return TYPE_SCROLL_INSENSITIVE; }
    public int getConcurrency() throws SQLException { return CONCUR_READ_ONLY; }
    public Statement getStatement() throws SQLException { return statement; }
    public boolean isClosed() throws SQLException { return closed; }
    public int getHoldability() throws SQLException { return HOLD_CURSORS_OVER_COMMIT; }
    public void setFetchDirection(int direction) throws SQLException { if (direction != FETCH_FORWARD) throw SqlException.unsupported(); }
    public int getFetchDirection() throws SQLException { return FETCH_FORWARD; }
    public void setFetchSize(int rows) throws SQLException { }
    public int getFetchSize() throws SQLException { return 0; }
    public <T> T unwrap(Class<T> type) throws SQLException { if (type.isInstance(this)) return type.cast(this); throw new SqlException("Not a wrapper for " + type.getName()); }
    public boolean isWrapperFor(Class<?> type) throws SQLException { return type.isInstance(this); }

    // the methods below are not supported: the result sets are read-only and hold text values
    public void cancelRowUpdates() throws SQLException { throw SqlException.unsupported(); }
    public void deleteRow() throws SQLException { throw SqlException.unsupported(); }
    public Array getArray(String name) throws SQLException { throw SqlException.unsupported(); }
    public Array getArray(int index) throws SQLException { throw SqlException.unsupported(); }
    public InputStream getAsciiStream(String name) throws SQLException { throw SqlException.unsupported(); }
    public InputStream getAsciiStream(int index) throws SQLException { throw SqlException.unsupported(); }
    public InputStream getBinaryStream(String name) throws SQLException { throw SqlException.unsupported(); }
    public InputStream getBinaryStream(int index) throws SQLException { throw SqlException.unsupported(); }
    public Blob getBlob(String name) throws SQLException { throw SqlException.unsupported(); }
    public Blob getBlob(int index) throws SQLException { throw SqlException.unsupported(); }
    public byte[] getBytes(String name) throws SQLException { throw SqlException.unsupported(); }
    public byte[] getBytes(int index) throws SQLException { throw SqlException.unsupported(); }
    public Reader getCharacterStream(String name) throws SQLException { throw SqlException.unsupported(); }
    public Reader getCharacterStream(int index) throws SQLException { throw SqlException.unsupported(); }
    public Clob getClob(String name) throws SQLException { throw SqlException.unsupported(); }
    public Clob getClob(int index) throws SQLException { throw SqlException.unsupported(); }
    public String getCursorName() throws SQLException { throw SqlException.unsupported(); }
    public Reader getNCharacterStream(String name) throws SQLException { throw SqlException.unsupported(); }
    public Reader getNCharacterStream(int index) throws SQLException { throw SqlException.unsupported(); }
    public NClob getNClob(String name) throws SQLException { throw SqlException.unsupported(); }
    public NClob getNClob(int index) throws SQLException { throw SqlException.unsupported(); }
    public String getNString(String name) throws SQLException { throw SqlException.unsupported(); }
    public String getNString(int index) throws SQLException { throw SqlException.unsupported(); }
    public Ref getRef(String name) throws SQLException { throw SqlException.unsupported(); }
    public Ref getRef(int index) throws SQLException { throw SqlException.unsupported(); }
    public RowId getRowId(String name) throws SQLException { throw SqlException.unsupported(); }
    public RowId getRowId(int index) throws SQLException { throw SqlException.unsupported(); }
    public SQLXML getSQLXML(String name) throws SQLException { throw SqlException.unsupported(); }
    public SQLXML getSQLXML(int index) throws SQLException { throw SqlException.unsupported(); }
    public URL getURL(String name) throws SQLException { throw SqlException.unsupported(); }
    public URL getURL(int index) throws SQLException { throw SqlException.unsupported(); }
    public InputStream getUnicodeStream(String name) throws SQLException { throw SqlException.unsupported(); }
    public InputStream getUnicodeStream(int index) throws SQLException { throw SqlException.unsupported(); }
    public void insertRow() throws SQLException { throw SqlException.unsupported(); }
    public void moveToCurrentRow() throws SQLException { throw SqlException.unsupported(); }
    public void moveToInsertRow() throws SQLException { throw SqlException.unsupported(); }
    public void refreshRow() throws SQLException { throw SqlException.unsupported(); }
    public boolean rowDeleted() throws SQLException { throw SqlException.unsupported(); }
    public boolean rowInserted() throws SQLException { throw SqlException.unsupported(); }
    public boolean rowUpdated() throws SQLException { throw SqlException.unsupported(); }
    public void updateArray(String name, Array array) throws SQLException { throw SqlException.unsupported(); }
    public void updateArray(int index, Array array) throws SQLException { throw SqlException.unsupported(); }
    public void updateAsciiStream(String name, InputStream inputStream, int length) throws SQLException { throw SqlException.unsupported(); }
    public void updateAsciiStream(String name, InputStream inputStream, long length) throws SQLException { throw SqlException.unsupported(); }
    public void updateAsciiStream(String name, InputStream inputStream) throws SQLException { throw SqlException.unsupported(); }
    public void updateAsciiStream(int index, InputStream inputStream, int length) throws SQLException { throw SqlException.unsupported(); }
    public void updateAsciiStream(int index, InputStream inputStream, long length) throws SQLException { throw SqlException.unsupported(); }
    public void updateAsciiStream(int index, InputStream inputStream) throws SQLException { throw SqlException.unsupported(); }
    public void updateBigDecimal(String name, BigDecimal value) throws SQLException { throw SqlException.unsupported(); }
    public void updateBigDecimal(int index, BigDecimal value) throws SQLException { throw SqlException.unsupported(); }
    public void updateBinaryStream(String name, InputStream inputStream, int length) throws SQLException { throw SqlException.unsupported(); }
    public void updateBinaryStream(String name, InputStream inputStream, long length) throws SQLException { throw SqlException.unsupported(); }
    public void updateBinaryStream(String name, InputStream inputStream) throws SQLException { throw SqlException.unsupported(); }
    public void updateBinaryStream(int index, InputStream inputStream, int length) throws SQLException { throw SqlException.unsupported(); }
    public void updateBinaryStream(int index, InputStream inputStream, long length) throws SQLException { throw SqlException.unsupported(); }
    public void updateBinaryStream(int index, InputStream inputStream) throws SQLException { throw SqlException.unsupported(); }
    public void updateBlob(String name, InputStream inputStream, long length) throws SQLException { throw SqlException.unsupported(); }
    public void updateBlob(String name, InputStream inputStream) throws SQLException { throw SqlException.unsupported(); }
    public void updateBlob(String name, Blob blob) throws SQLException { throw SqlException.unsupported(); }
    public void updateBlob(int index, InputStream inputStream, long length) throws SQLException { throw SqlException.unsupported(); }
    public void updateBlob(int index, InputStream inputStream) throws SQLException { throw SqlException.unsupported(); }
    public void updateBlob(int index, Blob blob) throws SQLException { throw SqlException.unsupported(); }
    public void updateBoolean(String name, boolean value) throws SQLException { throw SqlException.unsupported(); }
    public void updateBoolean(int index, boolean value) throws SQLException { throw SqlException.unsupported(); }
    public void updateByte(String name, byte value) throws SQLException { throw SqlException.unsupported(); }
    public void updateByte(int index, byte value) throws SQLException { throw SqlException.unsupported(); }
    public void updateBytes(String name, byte[] value) throws SQLException { throw SqlException.unsupported(); }
    public void updateBytes(int index, byte[] value) throws SQLException { throw SqlException.unsupported(); }
    public void updateCharacterStream(String name, Reader reader, int length) throws SQLException { throw SqlException.unsupported(); }
    public void updateCharacterStream(String name, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void updateCharacterStream(String name, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void updateCharacterStream(int index, Reader reader, int length) throws SQLException { throw SqlException.unsupported(); }
    public void updateCharacterStream(int index, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void updateCharacterStream(int index, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void updateClob(String name, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void updateClob(String name, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void updateClob(String name, Clob clob) throws SQLException { throw SqlException.unsupported(); }
    public void updateClob(int index, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void updateClob(int index, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void updateClob(int index, Clob clob) throws SQLException { throw SqlException.unsupported(); }
    public void updateDate(String name, Date date) throws SQLException { throw SqlException.unsupported(); }
    public void updateDate(int index, Date date) throws SQLException { throw SqlException.unsupported(); }
    public void updateDouble(String name, double value) throws SQLException { throw SqlException.unsupported(); }
    public void updateDouble(int index, double value) throws SQLException { throw SqlException.unsupported(); }
    public void updateFloat(String name, float value) throws SQLException { throw SqlException.unsupported(); }
    public void updateFloat(int index, float value) throws SQLException { throw SqlException.unsupported(); }
    public void updateInt(String name, int value) throws SQLException { throw SqlException.unsupported(); }
    public void updateInt(int index, int value) throws SQLException { throw SqlException.unsupported(); }
    public void updateLong(String name, long value) throws SQLException { throw SqlException.unsupported(); }
    public void updateLong(int index, long value) throws SQLException { throw SqlException.unsupported(); }
    public void updateNCharacterStream(String name, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void updateNCharacterStream(String name, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void updateNCharacterStream(int index, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void updateNCharacterStream(int index, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void updateNClob(String name, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void updateNClob(String name, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void updateNClob(String name, NClob nClob) throws SQLException { throw SqlException.unsupported(); }
    public void updateNClob(int index, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void updateNClob(int index, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void updateNClob(int index, NClob nClob) throws SQLException { throw SqlException.unsupported(); }
    public void updateNString(String name, String value) throws SQLException { throw SqlException.unsupported(); }
    public void updateNString(int index, String value) throws SQLException { throw SqlException.unsupported(); }
    public void updateNull(String name) throws SQLException { throw SqlException.unsupported(); }
    public void updateNull(int index) throws SQLException { throw SqlException.unsupported(); }
    public void updateObject(String name, Object value, int scaleOrLength) throws SQLException { throw SqlException.unsupported(); }
    public void updateObject(String name, Object value) throws SQLException { throw SqlException.unsupported(); }
    public void updateObject(int index, Object value, int scaleOrLength) throws SQLException { throw SqlException.unsupported(); }
    public void updateObject(int index, Object value) throws SQLException { throw SqlException.unsupported(); }
    public void updateRef(String name, Ref ref) throws SQLException { throw SqlException.unsupported(); }
    public void updateRef(int index, Ref ref) throws SQLException { throw SqlException.unsupported(); }
    public void updateRow() throws SQLException { throw SqlException.unsupported(); }
    public void updateRowId(String name, RowId rowId) throws SQLException { throw SqlException.unsupported(); }
    public void updateRowId(int index, RowId rowId) throws SQLException { throw SqlException.unsupported(); }
    public void updateSQLXML(String name, SQLXML sQLXML) throws SQLException { throw SqlException.unsupported(); }
    public void updateSQLXML(int index, SQLXML sQLXML) throws SQLException { throw SqlException.unsupported(); }
    public void updateShort(String name, short value) throws SQLException { throw SqlException.unsupported(); }
    public void updateShort(int index, short value) throws SQLException { throw SqlException.unsupported(); }
    public void updateString(String name, String value) throws SQLException { throw SqlException.unsupported(); }
    public void updateString(int index, String value) throws SQLException { throw SqlException.unsupported(); }
    public void updateTime(String name, Time time) throws SQLException { throw SqlException.unsupported(); }
    public void updateTime(int index, Time time) throws SQLException { throw SqlException.unsupported(); }
    public void updateTimestamp(String name, Timestamp timestamp) throws SQLException { throw SqlException.unsupported(); }
    public void updateTimestamp(int index, Timestamp timestamp) throws SQLException { throw SqlException.unsupported(); }
}
