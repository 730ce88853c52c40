/*
 * Debug entry that overrides the command name with RhpDebugCommandPromptAction and the menu name
 * with Command Prompt.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpDebugCommandPromptHandler extends RhpDebugHandler {
	@Override
	protected String GetRhpAppCommand() {
		return "RhpDebugCommandPromptAction";
	}

	@Override
	protected String GetMenuName() {
		return "Command Prompt";
	}
}
