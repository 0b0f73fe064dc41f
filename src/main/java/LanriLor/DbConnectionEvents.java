package LanriLor;

/** The SAP Query component (DbConnection) as its core sees it: the events the core hands to it. */
public interface DbConnectionEvents
{
    void notifyStatus(int code, String text);
    void notifyKeyEvent(byte[] data, String a, String b, String c, boolean[] accept);
    void notifyInfo(String text);
    void notifyError(String text);
}
