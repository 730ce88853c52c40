/*
 * Debug command that sends RhpDebugOperationCallsAction, asks
 * RhpDebugOperationCallsActionIsEnabled for enablement, and labels the menu "Operation Calls".
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpDebugOperationCallsHandler extends RhpDebugHandler
{
	@Override
	protected String GetRhpAppCommand()
	{
		return "RhpDebugOperationCallsAction";
	}

	@Override
	protected String GetMenuName() 
	{
		return "Operation Calls";
	}
}
