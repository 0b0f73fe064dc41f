/*
 * Pumps AWT events for a ClientContext through a static queue that all callers share. The first
 * call only sets that queue up: in mode 1 it reuses the system event queue, and in other modes it
 * pushes an EventPumpQueue onto it. Later calls in mode 1 dispatch at most one event to its
 * Component or MenuComponent source. In other modes, on the dispatch thread, they drain the queue
 * or post a wake event.
 */
package LanriLor;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Toolkit;

class EventPump
{
	public static EventQueue queue = null;

	public static Thread dispatchThread = null;

	/**
	 * Read once when the class loads, so later mode changes are not seen.
	 */
	public static int mode = ClientContext.currentMode();

	private static final AWTEvent wakeEvent = new EmptyActiveEvent();

	public static void pumpEvents(ClientContext context)
	{
		if (queue == null)
		{
			EventQueue systemQueue = null;

			try
			{
				systemQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
			}
			catch (Throwable error)
			{
			}

			if (systemQueue == null)
			{
				context.setPumping(false);

				return;
			}

			if (mode == 1)
			{
				queue = systemQueue;
			}
			else
			{
				if (EventQueue.isDispatchThread())
				{
					dispatchThread = Thread.currentThread();
				}

				// If none of these hold, queue stays null and the next call repeats this setup.
				if (context.hasPending() || dispatchThread != null || EventQueue.isDispatchThread())
				{
					queue = new EventPumpQueue();

					systemQueue.push(queue);
				}
			}

			return;
		}

		if (mode == 1)
		{
			if (queue.peekEvent() != null)
			{
				try
				{
					AWTEvent event = queue.getNextEvent();

					Object source = event.getSource();

					if (source instanceof Component)
					{
						Component comp = (Component) source;

						comp.dispatchEvent(event);
					}
					else
					if (source instanceof MenuComponent)
					{
						MenuComponent menu = (MenuComponent) source;

						menu.dispatchEvent(event);
					}
				}
				catch (Throwable error)
				{
					return;
				}
				finally
				{
					context.finishEvent();
				}
			}
		}
		else
		if (dispatchThread != null || EventQueue.isDispatchThread())
		{
			try
			{
				// dispatch the pending events, or post a wake event
				// when there are none

				if (queue.peekEvent() != null)
				{
					while (queue.peekEvent() != null)
					{
						((EventPumpQueue) queue).dispatchEvent(queue.getNextEvent());
					}
				}
				else
				{
					queue.postEvent(wakeEvent);
				}
			}
			catch (Throwable error)
			{
			}
		}
	}
}
