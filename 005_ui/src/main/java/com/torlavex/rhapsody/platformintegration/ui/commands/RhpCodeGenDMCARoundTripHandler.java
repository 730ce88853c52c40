/*
 * DMCA option RoundTrip: the handler sends CGDMCA RoundTrip Set and queries CGDMCA RoundTrip
 * Check.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpCodeGenDMCARoundTripHandler extends RhpCodeGenDMCAHandler {
    @Override
    protected String GetDMCAOption() {
        return "RoundTrip";
    }
}
