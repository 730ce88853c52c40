/*
 * Round-trip handler that supplies ClassesSelected as the parameter to the RoundTrip command.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpRoundTripClassesSelectedHandler extends RhpRoundTripHandler {

	@Override
	protected String GetRhpAppParameter()
	{		
		return "ClassesSelected";
	}
	
}
