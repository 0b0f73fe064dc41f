package LanriLor;

/** The events of the SAP Query component (DbConnection). */
public interface DbConnectionListener
{
    void onStatus(int code, String text);
    void onCertificate(byte[] certificate, String subject, String issuer, String status, boolean[] accept);
    void onInfo(String text);
    void onText(String text);
}
