/*
 * Abstract base fixing the command name RoundTrip; subclasses supply only the parameter.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public abstract class RhpRoundTripHandler extends RhpAbstractHandler
{
	@Override
	protected String GetRhpAppCommand()
	{
		return "RoundTrip";
	}	
}
