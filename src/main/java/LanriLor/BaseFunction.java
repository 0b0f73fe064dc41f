package LanriLor;

/** A SQL function; see SqlFunction. */
public abstract class BaseFunction extends SqlFunction {
}
