/*
 * Debug entry that overrides the command name with RhpDebugGoEventAction and the menu name with Go
 * Event.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpDebugGoEventHandler extends RhpDebugHandler {
	@Override
	protected String GetRhpAppCommand() {
		return "RhpDebugGoEventAction";
	}

	@Override
	protected String GetMenuName() {
		return "Go Event";
	}
}
