package LanriLor;

/** The events of the SAP Query component (DbConnection). */
public interface DbConnectionListener
{
    void onStatus(int code, String text);
    void onKeyEvent(byte[] data, String a, String b, String c, boolean[] accept);
    void onInfo(String text);
    void onError(String text);
}
