/*
 * DMCA option None: the handler sends CGDMCA None Set and queries CGDMCA None Check.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpCodeGenDMCANoneHandler extends RhpCodeGenDMCAHandler {
    @Override
    protected String GetDMCAOption() {
        return "None";
    }
}
