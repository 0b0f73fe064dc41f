package LanriLor;

/** Exception thrown if access is denied. */
class AuthException extends ElementException {
	/** Creates a new exception with the message "Access denied.". */
	public AuthException() {
		// No element node is attached, so null is passed.
		super("rsb:auth", "Access denied.", null);
	}
}
