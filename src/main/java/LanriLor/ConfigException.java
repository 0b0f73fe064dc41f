package LanriLor;

/** A coded configuration or component error, unchecked like SqlException2. */
public class ConfigException extends SqlException2 {
    public ConfigException(String message) { super(message); }
    public ConfigException(int code, String message) { super(code, message); }
    public ConfigException(Throwable cause, int code, String message) { super(cause, code, message); }
}
