package LanriLor;

/**
 * The bare connection component (SecureConnection) as its core (SecureConnectionCore) sees it: the
 * four events the core raises, which the component hands on to its SecureConnectionListener.
 */
public interface SecureConnectionEvents
{
    void notifyMessage(int level, String message);
    void notifyCertificate(byte[] certificate, String subject, String issuer, String status, boolean[] accept);
    void notifyLog(String content);
    void notifyNotice(String name);
}
