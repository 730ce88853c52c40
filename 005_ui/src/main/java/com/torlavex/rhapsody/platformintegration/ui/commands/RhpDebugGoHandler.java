/*
 * Debug entry that overrides the command name with RhpDebugGoAction and the menu name with Go.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpDebugGoHandler extends RhpDebugHandler {
	@Override
	protected String GetRhpAppCommand() {
		return "RhpDebugGoAction";
	}

	@Override
	protected String GetMenuName() {
		return "Go";
	}
}
