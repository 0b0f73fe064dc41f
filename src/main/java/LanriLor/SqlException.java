package LanriLor;

import java.sql.SQLException;

/** The JDBC layer's exception: callers always see an SQL exception type. */
public class SqlException extends SQLException {
    public SqlException(String message) { super(message); }

    public SqlException(String message, Throwable cause) { super(message, cause); }

    /** The SQLException for a failure, unwrapping a reflective call's InvocationTargetException. */
    public static SQLException from(Throwable e) {
        Throwable cause = e instanceof java.lang.reflect.InvocationTargetException && e.getCause() != null ? e.getCause() : e;
        return cause instanceof SQLException ? (SQLException)cause : new SqlException(cause.getMessage() == null ? cause.toString() : cause.getMessage(), cause);
    }

    /** The answer of a JDBC method the driver does not support. */
    public static java.sql.SQLFeatureNotSupportedException unsupported() {
        return new java.sql.SQLFeatureNotSupportedException("This JDBC method is not supported by the driver.");
    }
}
