/*
 * DMCA option CodeGen: the commands become CGDMCA CodeGen Set and CGDMCA CodeGen Check.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpCodeGenDMCACodeGenTripHandler extends RhpCodeGenDMCAHandler {
    @Override
    protected String GetDMCAOption() {
        return "CodeGen";
    }
}
