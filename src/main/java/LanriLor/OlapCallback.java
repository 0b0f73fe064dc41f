package LanriLor;

/**
 * The OLAP component (OlapClient) as its core's listener: the core's events reach the
 * component's notify methods (a fetched block of cells: notifyReady; an error code and text:
 * notifyMessage; a message: notifyStatus; a line: notifyError; certificate data: notifyData).
 */
public interface OlapCallback extends Listener, ReaderListener
{
    default void onDone() { notifyReady(); }
    default void onStatus(int code, String text) { notifyMessage(code, text); }
    default void onMessage(String text) { notifyStatus(text); }
    default void onLine(String text) { notifyError(text); }
    default void onData(byte[] data, String a, String b, String c, boolean[] accept) { notifyData(data, a, b, c, accept); }
}
