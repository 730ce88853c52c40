/*
 * Command that first shows the ActiveX features view through PIUtils.showView and then sends
 * RhpChecksConfigure to the application.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.platformintegration.ui.PIUtils;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class RhpChecksConfigureHandler extends RhpAbstractHandler 
{
	public Object execute(ExecutionEvent event) throws ExecutionException 
	{
		// The view opens even when no application is running, because this call comes before the
		// null check.
		PIUtils.showView("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXFeatures");
		
		IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();

		if (app == null) 
		{
			return null;
		}

		// Only the command name is sent, so the null parameter is never appended.
		app.executeCommand(GetRhpAppCommand(), null, null);

		return null;
	}

	@Override
	protected String GetRhpAppCommand() 
	{
		return "RhpChecksConfigure";
	}

	@Override
	protected String GetRhpAppParameter() 
	{
		return null;
	}

}
