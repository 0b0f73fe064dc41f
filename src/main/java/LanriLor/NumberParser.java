package LanriLor;

/** The number helpers of the SQL math functions; see SqlMath. */
public class NumberParser extends SqlMath {
}
