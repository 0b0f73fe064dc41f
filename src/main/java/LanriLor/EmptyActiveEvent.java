/*
 * AWT active event whose dispatch does nothing, sourced from a fresh object with id 0.
 */
package LanriLor;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;

class EmptyActiveEvent extends AWTEvent implements ActiveEvent {
	EmptyActiveEvent() {
	    super(new Object(), 0);
    }

	public void dispatch() {
	}
}
