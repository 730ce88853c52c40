/*
 * Debug command that sends RhpDebugQuitAnimationAction, asks RhpDebugQuitAnimationActionIsEnabled
 * for enablement, and labels the menu "Quit Animation".
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpDebugQuitAnimationHandler extends RhpDebugHandler {

	@Override
	protected String GetRhpAppCommand() {
		return "RhpDebugQuitAnimationAction";
	}

	@Override
	protected String GetMenuName() {
		return "Quit Animation";
	}

}
