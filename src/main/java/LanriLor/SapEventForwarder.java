/*
 * Forwards data and event callbacks to the transport when it is a SapListener, with an empty first
 * argument. Otherwise both fire methods do nothing.
 */
package LanriLor;

public class SapEventForwarder extends EventBase {
  private SapListener listener;

  public SapEventForwarder(Object transport, Object log) {
    super(transport, log);

    // if transport is a SapListener, keep it as the listener
    if(transport instanceof SapListener) {
      listener = (SapListener)transport;

      try {
        // Any ForwardException from open(0) is dropped, so construction succeeds even when opening
        // fails.
        open(0);
      } catch(ForwardException fe) {
      }
    }
  }

  @Override
  public void fireData(byte callbackData[], String eventName, String uniqueId, String date, boolean[] fin) {
    if(listener != null) {
      listener.onData("", callbackData, eventName, uniqueId, date, fin);
    }
  }

  @Override
  public void fireEvent(String packetId) {
    if(listener != null) {
      listener.onEvent("", packetId);
    }
  }
}
