package LanriLor;

/** Receives the events of the SAP core that SapEventForwarder passes on (the source is "" for the core itself). */
public interface SapListener {
    /** A data event: data and three texts, and a flag the listener may set (e.g. to accept a certificate). */
    void onData(String source, byte[] data, String a, String b, String c, boolean[] accept);

    /** An information text of the core, e.g. "Connected to NSP." after the logon. */
    void onEvent(String source, String text);
}
