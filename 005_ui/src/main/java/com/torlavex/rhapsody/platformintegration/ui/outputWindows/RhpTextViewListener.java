/*
 * Routes SWT events from the text widget to its RhpTextView: a double-click hands the pointer
 * position to OnDblClick, while Close and Hide show a message.
 */
package com.torlavex.rhapsody.platformintegration.ui.outputWindows;

import java.awt.Event;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Listener;

public class RhpTextViewListener implements Listener{
	private RhpTextView viewer;
	
	public RhpTextViewListener(RhpTextView parent){
		this.viewer = parent;
	}
	public void handleEvent(Event event) {
		viewer.showMessage("Got Event");
	}
	public void handleEvent(org.eclipse.swt.widgets.Event event) {
		// A null owner makes every event a no-op.
		if(viewer == null){
			return;
		}
		switch(event.type){
			case SWT.MouseDoubleClick:
				viewer.OnDblClick(event.x, event.y);
				break;
			case SWT.Close:
				viewer.showMessage("Got close msg");
				break;
			case SWT.Hide:
				viewer.showMessage("Got Hide msg");
				break;
			default:
				break; // Do nothing
		}
	}
}
