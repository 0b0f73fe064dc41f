package LanriLor;

/**
 * The function-call component's core (FunctionCallCore) whose events a subclass passes on: its data
 * events as fireData and its information texts as fireEvent.
 */
public abstract class EventBase extends FunctionCallCore {
    public EventBase(Object owner, Object caller) {
        super(owner, caller);
    }

    /** Starts the core with the timeout of its calls in seconds (0 keeps the default). */
    public void open(int timeout) throws ForwardException {
        if (timeout < 0)
            throw new ForwardException(432, "Invalid timeout: " + timeout + ".");
        if (timeout > 0)
            setTimeout(timeout, false);
    }

    public abstract void fireData(byte[] data, String a, String b, String c, boolean[] accept);

    public abstract void fireEvent(String text);

    @Override
    public void forwardData(byte[] data, String a, String b, String c, boolean[] accept) { fireData(data, a, b, c, accept); }

    @Override
    public void forwardInfo(String text) { fireEvent(text); }
}
