package LanriLor;

/** What the IDoc core (SessionCore) reports to its owner, SessionFacade. */
public interface SessionContract
{
    /** A status or error of a function call: its code and text. */
    void notifyEvent(int code, String text);
    /** A record of the IDoc file being written, with its line end. */
    void notifyData(byte[] data);
    /** A certificate to accept (accept[0]): its bytes, subject, issuer and status. */
    void notifyTransfer(byte[] data, String subject, String issuer, String status, boolean[] accept);
    void notifyMessage(String message);
    void notifyWarning(String message);
    /** Progress of writing (1) or reading (2) an IDoc file: the segment and the percent done. */
    void notifyProgress(int kind, String segment, int percent);
}
