/*
 * Debug entry that overrides the command name with RhpDebugAnimationBreakAction and the menu name
 * with Animation Break.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpDebugAnimationBreakHandler extends RhpDebugHandler {
	@Override
	protected String GetRhpAppCommand() {
		return "RhpDebugAnimationBreakAction";
	}

	@Override
	protected String GetMenuName() {
		return "Animation Break";
	}
}
