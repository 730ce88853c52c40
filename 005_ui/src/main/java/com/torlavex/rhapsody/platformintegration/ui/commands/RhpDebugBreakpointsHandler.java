/*
 * Debug entry for RhpDebugBreakpointsAction, with the menu name Breakpoints; isEnabled always
 * returns true, regardless of application state.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpDebugBreakpointsHandler extends RhpDebugHandler {
	@Override
	protected String GetRhpAppCommand() {
		return "RhpDebugBreakpointsAction";
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	@Override
	protected String GetMenuName() {
		return "Breakpoints";
	}
}
