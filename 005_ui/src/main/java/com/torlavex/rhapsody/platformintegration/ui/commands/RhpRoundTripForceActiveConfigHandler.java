/*
 * Same as the ActiveConfig round trip, including its menu label, but the parameter becomes "Force
 * ActiveConfig".
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpRoundTripForceActiveConfigHandler extends RhpRoundTripActiveConfigHandler{

	@Override
	protected String GetRhpAppParameter()
	{		
		return "Force " + super.GetRhpAppParameter();
	}
	
}
