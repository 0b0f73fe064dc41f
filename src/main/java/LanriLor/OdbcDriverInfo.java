/*
 * Driver descriptor that names the JDBC-ODBC bridge class; createDriver returns a fresh instance
 * of this class.
 */
package LanriLor;

class OdbcDriverInfo extends AbstractJdbcDriver
{
    public static final String DRIVER_CLASS = "sun.jdbc.odbc.JdbcOdbcDriver";

    @Override
    public String getDriverClassName()
    {
        return DRIVER_CLASS;
    }

    @Override
    protected Driver createDriver()
    {
        return new OdbcDriverInfo();
    }
}
