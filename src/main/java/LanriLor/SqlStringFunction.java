package LanriLor;

/** A SQL function; see SqlFunction. */
public abstract class SqlStringFunction extends SqlFunction {
}
