package LanriLor;

/** Names of the inputs operations hand to their internal requests. */
public class PropertyKeys {
    /** The connection options (a connection string) of the host's connection. */
    public static final String CONNECTION_OPTION = "connection:options";

    private PropertyKeys() {
    }
}
