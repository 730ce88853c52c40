/*
 * Debug command that sends RhpDebugGoStepAction, asks RhpDebugGoStepActionIsEnabled for
 * enablement, and labels the menu "Go Step".
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpDebugGoStepHandler extends RhpDebugHandler
{
	@Override
	protected String GetRhpAppCommand()
	{
		return "RhpDebugGoStepAction";
	}

	@Override
	protected String GetMenuName() 
	{
		return "Go Step";
	}
}
