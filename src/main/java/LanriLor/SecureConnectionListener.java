package LanriLor;

/**
 * The events of the bare connection component (SecureConnection): an error with its code
 * (onMessage), a certificate to accept (onCertificate: set accept[0]), the logon (onLog) and the
 * system's messages (onNotice).
 */
public interface SecureConnectionListener
{
    void onMessage(int level, String message);
    void onCertificate(byte[] certificate, String subject, String issuer, String status, boolean[] accept);
    void onLog(String content);
    void onNotice(String name);
}
