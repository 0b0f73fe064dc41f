package LanriLor;

/** A Driver whose subclasses name the JDBC driver class and create their own instances. */
public abstract class AbstractJdbcDriver implements Driver {
    public abstract String getDriverClassName();

    protected abstract Driver createDriver();
}
