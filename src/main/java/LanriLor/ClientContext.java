package LanriLor;

/**
 * The state of a client that pumps AWT events while it waits (EventPump): whether pumping is on,
 * and how many events it still waits for.
 */
class ClientContext {
    boolean pumping = true;
    int pending;

    /** The pump's mode: 0 pushes its own queue and pumps on the dispatch thread, 1 dispatches from the system queue. */
    static int currentMode() { return 0; }

    void setPumping(boolean pumping) { this.pumping = pumping; }

    boolean hasPending() { return pending > 0; }

    /** One awaited event has been dispatched. */
    void finishEvent() { if (pending > 0) pending--; }
}
