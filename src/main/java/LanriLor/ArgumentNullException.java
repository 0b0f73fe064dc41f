package LanriLor;

/** A null argument; the same error as NullParameterException under the name the crypto code uses. */
public class ArgumentNullException extends NullParameterException {
    public ArgumentNullException(String name) { super(name); }
}
