package LanriLor;

/** A JDBC driver known by its class name (e.g. one the CacheDriver property names). */
public interface Driver {
    String getDriverClassName();
}
