package LanriLor;

/** A SQL function applied to its arguments (in a script, the value is the first); also a formatter. */
public abstract class SqlFunction implements Formatter {
}
