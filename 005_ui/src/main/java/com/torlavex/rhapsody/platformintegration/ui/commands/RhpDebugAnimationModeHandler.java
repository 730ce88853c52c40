/*
 * Debug entry for RhpDebugAnimationModeAction, with the menu name Animation Mode; isEnabled always
 * returns true, regardless of application state.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpDebugAnimationModeHandler extends RhpDebugHandler {
	@Override
	protected String GetRhpAppCommand() {
		return "RhpDebugAnimationModeAction";
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	@Override
	protected String GetMenuName() {
		return "Animation Mode";
	}
}
