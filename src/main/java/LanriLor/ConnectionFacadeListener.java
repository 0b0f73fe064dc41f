package LanriLor;

/**
 * The events of the table-reading component (ConnectionFacade): a line of text (onText), an error
 * with its code (onMessage), a certificate to accept (onCertificate: set done[0]) and the logon
 * (onStatus).
 */
public interface ConnectionFacadeListener
{
    void onText(String text);
    void onMessage(int messageType, String messageText);
    void onCertificate(byte[] bytes, String type, String protocol, String alias, boolean[] done);
    void onStatus(String text);
}
