/*
 * A handler that does nothing on execute and returns null, and supplies a null command and a null
 * parameter; isEnabled always returns false, so the workbench treats it as disabled.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class RhpGenerateMakeRunHandler extends RhpAbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException 
	{
		return null;
	}

	@Override
	protected String GetRhpAppCommand() 
	{
		return null;
	}

	@Override
	protected String GetRhpAppParameter()
	{
		return null;
	}

	@Override
	public boolean isEnabled() 
	{
		return false;
	}

}
