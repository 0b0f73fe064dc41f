package LanriLor;

/** A coded error while decoding data or resolving a host. */
public class DecodeException extends SqlException2 {
    public DecodeException(int code, String message) { super(code, message); }
    public DecodeException(Throwable cause) { super(cause); }
}
