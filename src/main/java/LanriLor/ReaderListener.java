package LanriLor;

/** Receives the events of the OLAP core (OlapCubeReader): a block of cells fetched, errors, messages, lines, certificate data. */
public interface ReaderListener
{
    void onDone();
    void onStatus(int code, String text);
    void onMessage(String text);
    void onLine(String text);
    void onData(byte[] data, String a, String b, String c, boolean[] accept);
}
