/*
 * Passes data and text events to the owner when the owner is a SapListener, always with an empty
 * first argument; for any other owner, both fire methods do nothing. The constructor calls open(0)
 * only in that case and ignores a ForwardException from it.
 */
package LanriLor;

public class SapEventForwarder extends EventBase {
  private SapListener listener;

  public SapEventForwarder(Object owner, Object caller) {
    super(owner, caller);

    // if owner is a SapListener, keep it as the listener
    if(owner instanceof SapListener) {
      listener = (SapListener)owner;

      try {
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
  public void fireEvent(String text) {
    if(listener != null) {
      listener.onEvent("", text);
    }
  }
}
