/*
 * Declares the callbacks a session uses to report events, data, transfers, messages, warnings and
 * progress; each has an empty default body, so an implementation overrides only what it handles.
 */
package LanriLor;

/** The events of the IDoc component (SessionFacade); see SessionContract. */
public interface SessionListener
{
    default void notifyEvent(int code, String text) { }
    default void notifyData(byte[] data) { }
    default void notifyTransfer(byte[] data, String subject, String issuer, String status, boolean[] accept) { }
    default void notifyMessage(String message) { }
    default void notifyWarning(String message) { }
    default void notifyProgress(int kind, String segment, int percent) { }
}
