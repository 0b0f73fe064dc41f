package LanriLor;

/**
  Combines ResponseHandler and ErrorHandler in one type.
*/
public interface ExtendedHandler extends ResponseHandler, ErrorHandler {
}
