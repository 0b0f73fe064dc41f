package LanriLor;

/** The SAP Query component (DbConnection) as its core sees it: the events the core hands to it. */
public interface DbConnectionEvents
{
    void notifyStatus(int code, String text);
    void notifyCertificate(byte[] certificate, String subject, String issuer, String status, boolean[] accept);
    void notifyInfo(String text);
    void notifyText(String text);
}
