package LanriLor;

/**
 * The <code>ResultListener</code> interface is used to receive and
 * respond to results arriving from the component.
 */

public interface ResultListener
{
	/**
     * Notify of a status message.
     *
     * @param id The message id.
     * @param text The message text.
	 */

	void onStatus(int id, String text);

	/**
     * Notify of an event message.
     *
     * @param className The name of the posting class.
     * @param id The event id.
     * @param message The event text.
	 */

	void onEvent(String className, int id, String message);

	/**
     * A caution condition has arisen.
     *
     * @param id The message id.
     * @param text The message text.
	 */

	void onCaution(int id, String text);

	/**
     * An error condition has arisen.
     *
     * @param id The error id.
     * @param text The error text.
	 */

	void onError(int id, String text);

	/**
     * Notify of a record.
	 */

	void onRecord(int id, String text, int objectId, String objectData);

	/**
     * Notify of a changed record.
	 */

	void onRecordChange(int id, String text, int objectId, String objectData);

	/**
     * Notify of a record with a map of flags.
	 */

	void onRecordFlags(int id, String text, int objectId, String objectData, boolean[] map);

	/**
     * Notify of a delete.
	 */

	void onDelete(int id, String text);

	/**
     * Notify of a rename.
	 */

	void onRename(int id, String name);

	/**
     * Notify of a record carrying binary data.
	 */

    void onBlob(int id, String text, int objectId, String objectData, String name, byte[] data);
}
