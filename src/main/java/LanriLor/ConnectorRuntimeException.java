package LanriLor;

/**
 * Wraps a ConfigException for the component facades, whose methods declare no exceptions. The
 * wrapper keeps the wrapped exception's code and message.
 */
public class ConnectorRuntimeException extends SqlException2 {
    public ConnectorRuntimeException(ConfigException cause) { super(cause, cause.getMessage()); }
}
