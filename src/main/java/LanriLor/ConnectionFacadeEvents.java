package LanriLor;

/**
 * The table-reading component (ConnectionFacade) as its core (ConnectionFacadeCore) sees it: the
 * four events the core raises, which the component hands on to its ConnectionFacadeListener.
 */
public interface ConnectionFacadeEvents
{
    void notifyText(String text);
    void notifyMessage(int messageType, String messageText);
    void notifyCertificate(byte[] bytes, String type, String protocol, String alias, boolean[] done);
    void notifyStatus(String text);
}
