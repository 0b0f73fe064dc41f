package LanriLor;

/** The events of a CalDav component; each does nothing unless the listener overrides it. */
public interface CalDavListener {

    /** One FREEBUSY period of a free/busy answer. */
    default void onFreeBusy(String fbType, String value) { }

    /** One event, to-do, journal or free/busy component of an answer, with the calendar text it came in. */
    default void onEventDetails(String url, String responseStatus, String etag, String calendarData) { }

    default void onError(int code, String description) { }

    /** Data received: a response body, or with DebugTrace on the calendar turned into XML. */
    default void onDataIn(int id, long handle, String remoteHost, byte[] data) { }

    default void onLog(String message, int level, String originator) { }

    default void onConnectionStatus(int id, String message) { }

    default void onHeader(String field, String value) { }

    default void onServerAuthentication(String certificate, boolean[] accept) { }

    default void onAuthStatus(String scheme, int requestId, String message) { }

    default void onBytesSent(int bytesSent) { }

    default void onBytesReceived(int bytesReceived) { }

    default void onAuthorization(String diff, String source, String url, String user, String password, boolean reauthorize) { }

    /** The status line of each response, with its status code. */
    default void onStatusChange(int statusCode, String statusLine) { }
}
