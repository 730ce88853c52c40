/*
 * DMCA option Bidirectional: the handler sends CGDMCA Bidirectional Set and queries CGDMCA
 * Bidirectional Check.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpCodeGenDMCABidirectionalHandler extends RhpCodeGenDMCAHandler {
    @Override
    protected String GetDMCAOption() {
        return "Bidirectional";
    }
}
