package LanriLor;

/** The events of the OLAP component (OlapClient) as a user receives them. */
public interface Listener
{
    void notifyStatus(String text);
    void notifyReady();
    void notifyMessage(int code, String text);
    void notifyData(byte[] data, String a, String b, String c, boolean[] accept);
    void notifyError(String text);
}
