package LanriLor;

/** An ElementException raised while a script's statements are built. */
public class RsbParseException extends ElementException {
    public RsbParseException(String code, String message, ParseContext context) {
        super(code, message, context);
    }
}
