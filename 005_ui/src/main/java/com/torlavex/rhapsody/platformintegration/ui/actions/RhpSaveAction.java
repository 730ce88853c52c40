package com.torlavex.rhapsody.platformintegration.ui.actions;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.SaveAction;

/**
 * Uses the workbench SaveAction unchanged, with a type of its own in this package.
 */
public class RhpSaveAction extends SaveAction {

	public RhpSaveAction(IWorkbenchWindow window) {
		super(window);
	}

}
