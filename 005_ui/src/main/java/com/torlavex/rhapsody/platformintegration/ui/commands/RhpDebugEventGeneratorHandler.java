/*
 * Debug entry for RhpDebugEventGeneratorAction, with the menu name Event Generator; its isEnabled
 * override returns true in every case.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpDebugEventGeneratorHandler extends RhpDebugHandler {
	@Override
	protected String GetRhpAppCommand() {
		return "RhpDebugEventGeneratorAction";
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	@Override
	protected String GetMenuName() {
		return "Event Generator";
	}
}
