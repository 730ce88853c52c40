/*
 * Debug command that sends RhpDebugGoIdleAction, asks RhpDebugGoIdleActionIsEnabled for
 * enablement, and labels the menu "Go Idle".
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpDebugGoIdleHandler extends RhpDebugHandler
{
	@Override
	protected String GetRhpAppCommand()
	{
		return "RhpDebugGoIdleAction";
	}

	@Override
	protected String GetMenuName() 
	{
		return "Go Idle";
	}	
}
