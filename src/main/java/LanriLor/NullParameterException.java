/*
 * Signals a null argument with a message that names the parameter.
 */
package LanriLor;

public class NullParameterException extends IllegalArgumentException {

    public NullParameterException(String s) {
        // For example, s = "key" gives "Parameter key cannot be null."
        super("Parameter " + s + " cannot be null.");
    }
}
