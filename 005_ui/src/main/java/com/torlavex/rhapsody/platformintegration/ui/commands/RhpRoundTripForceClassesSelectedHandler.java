/*
 * Same as the ClassesSelected round trip, but the parameter becomes "Force ClassesSelected".
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpRoundTripForceClassesSelectedHandler extends RhpRoundTripClassesSelectedHandler {

	@Override
	protected String GetRhpAppParameter()
	{		
		return "Force " + super.GetRhpAppParameter();
	}
	
}
