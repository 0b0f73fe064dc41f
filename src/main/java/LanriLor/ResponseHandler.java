package LanriLor;

/** Combined in ExtendedHandler; no member of it is used. */
public interface ResponseHandler {
}
