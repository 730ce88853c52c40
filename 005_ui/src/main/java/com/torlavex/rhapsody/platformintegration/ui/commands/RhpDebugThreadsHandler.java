/*
 * Debug command that sends RhpDebugThreadsAction, asks RhpDebugThreadsActionIsEnabled for
 * enablement, and labels the menu "Debug Threads".
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpDebugThreadsHandler extends RhpDebugHandler{

	@Override
	protected String GetRhpAppCommand() 
	{
		return "RhpDebugThreadsAction";
	}
	@Override
	protected String GetMenuName() {
		return "Debug Threads";
	}
}
