package LanriLor;

import java.awt.AWTEvent;
import java.awt.EventQueue;

/** The event queue EventPump pushes on the system queue; its dispatch is open to the pump. */
class EventPumpQueue extends EventQueue {
    @Override
    public void dispatchEvent(AWTEvent event) { super.dispatchEvent(event); }
}
