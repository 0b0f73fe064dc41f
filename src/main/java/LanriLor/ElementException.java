package LanriLor;

/**
 * An error in a script element: a keyword that is not known or not allowed where it stands, or
 * access denied. Unchecked, as it is thrown while statements are built.
 */
public class ElementException extends RuntimeException {
    private final String code;
    private final ElementNode node;

    public ElementException(String code, String message, ElementNode node) {
        super(message);
        this.code = code;
        this.node = node;
    }

    public String getCode() { return code; }

    public ElementNode getNode() { return node; }
}
