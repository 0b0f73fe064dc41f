package LanriLor;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * A procedure call ("{call name(?, ...)}" or EXEC): it runs as a prepared statement and its
 * results come back as its result set; output parameters are not supported.
 */
public class CallableStatementImpl extends PreparedStatementImpl implements CallableStatement {
    public CallableStatementImpl(String sql, StatementProperties properties) {
        super(sql, properties);
    }

    // not supported
    public Array getArray(String name) throws SQLException { throw SqlException.unsupported(); }
    public Array getArray(int index) throws SQLException { throw SqlException.unsupported(); }
    public BigDecimal getBigDecimal(String name) throws SQLException { throw SqlException.unsupported(); }
    public BigDecimal getBigDecimal(int index, int scale) throws SQLException { throw SqlException.unsupported(); }
    public BigDecimal getBigDecimal(int index) throws SQLException { throw SqlException.unsupported(); }
    public Blob getBlob(String name) throws SQLException { throw SqlException.unsupported(); }
    public Blob getBlob(int index) throws SQLException { throw SqlException.unsupported(); }
    public boolean getBoolean(String name) throws SQLException { throw SqlException.unsupported(); }
    public boolean getBoolean(int index) throws SQLException { throw SqlException.unsupported(); }
    public byte getByte(String name) throws SQLException { throw SqlException.unsupported(); }
    public byte getByte(int index) throws SQLException { throw SqlException.unsupported(); }
    public byte[] getBytes(String name) throws SQLException { throw SqlException.unsupported(); }
    public byte[] getBytes(int index) throws SQLException { throw SqlException.unsupported(); }
    public Reader getCharacterStream(String name) throws SQLException { throw SqlException.unsupported(); }
    public Reader getCharacterStream(int index) throws SQLException { throw SqlException.unsupported(); }
    public Clob getClob(String name) throws SQLException { throw SqlException.unsupported(); }
    public Clob getClob(int index) throws SQLException { throw SqlException.unsupported(); }
    public Date getDate(String name, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public Date getDate(String name) throws SQLException { throw SqlException.unsupported(); }
    public Date getDate(int index, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public Date getDate(int index) throws SQLException { throw SqlException.unsupported(); }
    public double getDouble(String name) throws SQLException { throw SqlException.unsupported(); }
    public double getDouble(int index) throws SQLException { throw SqlException.unsupported(); }
    public float getFloat(String name) throws SQLException { throw SqlException.unsupported(); }
    public float getFloat(int index) throws SQLException { throw SqlException.unsupported(); }
    public int getInt(String name) throws SQLException { throw SqlException.unsupported(); }
    public int getInt(int index) throws SQLException { throw SqlException.unsupported(); }
    public long getLong(String name) throws SQLException { throw SqlException.unsupported(); }
    public long getLong(int index) throws SQLException { throw SqlException.unsupported(); }
    public Reader getNCharacterStream(String name) throws SQLException { throw SqlException.unsupported(); }
    public Reader getNCharacterStream(int index) throws SQLException { throw SqlException.unsupported(); }
    public NClob getNClob(String name) throws SQLException { throw SqlException.unsupported(); }
    public NClob getNClob(int index) throws SQLException { throw SqlException.unsupported(); }
    public String getNString(String name) throws SQLException { throw SqlException.unsupported(); }
    public String getNString(int index) throws SQLException { throw SqlException.unsupported(); }
    public <T> T getObject(String name, Class<T> type) throws SQLException { throw SqlException.unsupported(); }
    public Object getObject(String name, Map<String, Class<?>> map) throws SQLException { throw SqlException.unsupported(); }
    public Object getObject(String name) throws SQLException { throw SqlException.unsupported(); }
    public <T> T getObject(int index, Class<T> type) throws SQLException { throw SqlException.unsupported(); }
    public Object getObject(int index, Map<String, Class<?>> map) throws SQLException { throw SqlException.unsupported(); }
    public Object getObject(int index) throws SQLException { throw SqlException.unsupported(); }
    public Ref getRef(String name) throws SQLException { throw SqlException.unsupported(); }
    public Ref getRef(int index) throws SQLException { throw SqlException.unsupported(); }
    public RowId getRowId(String name) throws SQLException { throw SqlException.unsupported(); }
    public RowId getRowId(int index) throws SQLException { throw SqlException.unsupported(); }
    public SQLXML getSQLXML(String name) throws SQLException { throw SqlException.unsupported(); }
    public SQLXML getSQLXML(int index) throws SQLException { throw SqlException.unsupported(); }
    public short getShort(String name) throws SQLException { throw SqlException.unsupported(); }
    public short getShort(int index) throws SQLException { throw SqlException.unsupported(); }
    public String getString(String name) throws SQLException { throw SqlException.unsupported(); }
    public String getString(int index) throws SQLException { throw SqlException.unsupported(); }
    public Time getTime(String name, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public Time getTime(String name) throws SQLException { throw SqlException.unsupported(); }
    public Time getTime(int index, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public Time getTime(int index) throws SQLException { throw SqlException.unsupported(); }
    public Timestamp getTimestamp(String name, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public Timestamp getTimestamp(String name) throws SQLException { throw SqlException.unsupported(); }
    public Timestamp getTimestamp(int index, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public Timestamp getTimestamp(int index) throws SQLException { throw SqlException.unsupported(); }
    public URL getURL(String name) throws SQLException { throw SqlException.unsupported(); }
    public URL getURL(int index) throws SQLException { throw SqlException.unsupported(); }
    public void registerOutParameter(String name, int sqlType, String typeName) throws SQLException { throw SqlException.unsupported(); }
    public void registerOutParameter(String name, int sqlType, int scale) throws SQLException { throw SqlException.unsupported(); }
    public void registerOutParameter(String name, int sqlType) throws SQLException { throw SqlException.unsupported(); }
    public void registerOutParameter(int index, int sqlType, String typeName) throws SQLException { throw SqlException.unsupported(); }
    public void registerOutParameter(int index, int sqlType, int scale) throws SQLException { throw SqlException.unsupported(); }
    public void registerOutParameter(int index, int sqlType) throws SQLException { throw SqlException.unsupported(); }
    public void setAsciiStream(String name, InputStream inputStream, int length) throws SQLException { throw SqlException.unsupported(); }
    public void setAsciiStream(String name, InputStream inputStream, long length) throws SQLException { throw SqlException.unsupported(); }
    public void setAsciiStream(String name, InputStream inputStream) throws SQLException { throw SqlException.unsupported(); }
    public void setBigDecimal(String name, BigDecimal value) throws SQLException { throw SqlException.unsupported(); }
    public void setBinaryStream(String name, InputStream inputStream, int length) throws SQLException { throw SqlException.unsupported(); }
    public void setBinaryStream(String name, InputStream inputStream, long length) throws SQLException { throw SqlException.unsupported(); }
    public void setBinaryStream(String name, InputStream inputStream) throws SQLException { throw SqlException.unsupported(); }
    public void setBlob(String name, InputStream inputStream, long length) throws SQLException { throw SqlException.unsupported(); }
    public void setBlob(String name, InputStream inputStream) throws SQLException { throw SqlException.unsupported(); }
    public void setBlob(String name, Blob blob) throws SQLException { throw SqlException.unsupported(); }
    public void setBoolean(String name, boolean value) throws SQLException { throw SqlException.unsupported(); }
    public void setByte(String name, byte value) throws SQLException { throw SqlException.unsupported(); }
    public void setBytes(String name, byte[] value) throws SQLException { throw SqlException.unsupported(); }
    public void setCharacterStream(String name, Reader reader, int length) throws SQLException { throw SqlException.unsupported(); }
    public void setCharacterStream(String name, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void setCharacterStream(String name, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void setClob(String name, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void setClob(String name, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void setClob(String name, Clob clob) throws SQLException { throw SqlException.unsupported(); }
    public void setDate(String name, Date date, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public void setDate(String name, Date date) throws SQLException { throw SqlException.unsupported(); }
    public void setDouble(String name, double value) throws SQLException { throw SqlException.unsupported(); }
    public void setFloat(String name, float value) throws SQLException { throw SqlException.unsupported(); }
    public void setInt(String name, int value) throws SQLException { throw SqlException.unsupported(); }
    public void setLong(String name, long value) throws SQLException { throw SqlException.unsupported(); }
    public void setNCharacterStream(String name, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void setNCharacterStream(String name, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void setNClob(String name, Reader reader, long length) throws SQLException { throw SqlException.unsupported(); }
    public void setNClob(String name, Reader reader) throws SQLException { throw SqlException.unsupported(); }
    public void setNClob(String name, NClob nClob) throws SQLException { throw SqlException.unsupported(); }
    public void setNString(String name, String value) throws SQLException { throw SqlException.unsupported(); }
    public void setNull(String name, int sqlType, String typeName) throws SQLException { throw SqlException.unsupported(); }
    public void setNull(String name, int sqlType) throws SQLException { throw SqlException.unsupported(); }
    public void setObject(String name, Object value, int targetSqlType, int scale) throws SQLException { throw SqlException.unsupported(); }
    public void setObject(String name, Object value, int targetSqlType) throws SQLException { throw SqlException.unsupported(); }
    public void setObject(String name, Object value) throws SQLException { throw SqlException.unsupported(); }
    public void setRowId(String name, RowId rowId) throws SQLException { throw SqlException.unsupported(); }
    public void setSQLXML(String name, SQLXML sQLXML) throws SQLException { throw SqlException.unsupported(); }
    public void setShort(String name, short value) throws SQLException { throw SqlException.unsupported(); }
    public void setString(String name, String value) throws SQLException { throw SqlException.unsupported(); }
    public void setTime(String name, Time time, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public void setTime(String name, Time time) throws SQLException { throw SqlException.unsupported(); }
    public void setTimestamp(String name, Timestamp timestamp, Calendar calendar) throws SQLException { throw SqlException.unsupported(); }
    public void setTimestamp(String name, Timestamp timestamp) throws SQLException { throw SqlException.unsupported(); }
    public void setURL(String name, URL uRL) throws SQLException { throw SqlException.unsupported(); }
    public boolean wasNull() throws SQLException { throw SqlException.unsupported(); }
}
