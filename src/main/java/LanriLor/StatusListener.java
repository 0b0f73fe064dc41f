package LanriLor;

/**
 * The <code>StatusListener</code> interface is used to receive and respond to
 * error conditions and status information from the component.
 */

public interface StatusListener
{
	/**
	 * A notice has been posted from within the component.
	 *
	 * @param notice The notice or activity message.
	 */

	void onNotice(String className, int code, String notice);

	/**
	 * A warning condition has arisen.
	 *
	 * @param code The error code.
	 * @param text The notice or activity message.
	 */

	void onWarning(int code, String text);

	/**
	 * A failure condition has arisen.
	 *
	 * @param code The error code.
	 * @param text The notice or activity message.
	 */

	void onFailure(int code, String text);

	/**
	 * Close notification.
	 *
	 * @param type Free format.
	 */

	void onClose(int type);

	/**
	 * Keep the user involved when activity occurs.
	 *
	 * @param code Free format.
	 * @param position Free format.
	 * @param length Free format.
	 */

	void onProgress(int code, long position, int length);

	/**
	 * Open notification.
	 *
	 * @param type Free format.
	 */

	void onOpen(int type);
}
