package LanriLor;

/**
 * The events of the bare connection component (SecureConnection): an error with its code
 * (onMessage), a certificate to accept (onData: set source_secret[0]), the logon (onLog) and the
 * system's messages (onNotice).
 */
public interface SecureConnectionListener
{
    void onMessage(int level, String message);
    void onData(byte[] inbound, String path, String username_password, String hostname_port, boolean[] source_secret);
    void onLog(String content);
    void onNotice(String name);
}
