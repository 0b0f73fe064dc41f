/*
 * Callback interface that receives titles, details, toggles, numbered info, warning and error
 * messages, progress, pairs, records, counts, indexed values and binary chunks.
 */
package LanriLor;

public interface MessageSink
{
	public void onTitle(String endpoint);
	public void onDetail(String cn, String ce, String op, String profile);
	public void onToggle(String address, String code, boolean sensitive);
	public void onInfo(int id, String message);
	public void onWarning(int id, String message);
	public void onProgress(int percent);
	public void onError(int id, String message);
	public void onPair(String key, String value);
	public void onRecord(String host, String recipient, String from, String subject, String size, boolean large);
	public void onCount(int count);
	public void onIndexed(String name, int offset, String value);
	public void onBinary(int length, long serial, int previewLen, byte[] head);
}
