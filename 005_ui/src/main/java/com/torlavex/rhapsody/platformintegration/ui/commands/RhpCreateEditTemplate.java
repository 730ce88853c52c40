/*
 * Sends RhpCreateEditTemplate to the running application, without a parameter.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class RhpCreateEditTemplate extends RhpAbstractHandler 
{
	@Override
	protected String GetRhpAppCommand() 
	{
		return "RhpCreateEditTemplate";
	}

	@Override
	protected String GetRhpAppParameter() 
	{
		return null;
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException 
	{
		IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();

		if (app == null) 
		{
			return null;
		}

		// Only the command name is passed, so the null from GetRhpAppParameter is not joined onto
		// it; with no application nothing is sent.
		app.executeCommand(GetRhpAppCommand(), null, null);

		return null;
	}


}
