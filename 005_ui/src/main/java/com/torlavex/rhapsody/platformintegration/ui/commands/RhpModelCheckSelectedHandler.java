/*
 * Handler that shows the project browser view and then sends RhpModelCheckSelected to the
 * application, with a null parameter.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.platformintegration.ui.PIUtils;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class RhpModelCheckSelectedHandler extends RhpAbstractHandler {

	protected String GetRhpAppCommand() {
		return "RhpModelCheckSelected";
	}

	@Override
	protected String GetRhpAppParameter() {		
		return null;
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

			//Make sure the PROJECT EXPLORER is shown.
		PIUtils.showView("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXProjectBrowser");
		// The view is shown before this lookup, so it appears even when no application is
		// available and the command is skipped.
		IRPApplication rhapsodyApplication = RhapsodyAppManager.getRhapsodyApplication();
		if (rhapsodyApplication == null){
			return null;
		}
		rhapsodyApplication.executeCommand(GetRhpAppCommand(), null, null);

		return null;
	}
}
