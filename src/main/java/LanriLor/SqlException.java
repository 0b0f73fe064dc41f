package LanriLor;

import java.sql.SQLException;

/** The JDBC layer's exception: callers always see an SQL exception type. */
public class SqlException extends SQLException {
    public SqlException(String message) { super(message); }
}
