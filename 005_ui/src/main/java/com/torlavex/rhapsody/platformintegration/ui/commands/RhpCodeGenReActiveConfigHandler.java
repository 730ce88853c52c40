/*
 * Prefixes Re to the parent's parameter, so execute sends CodeGen Re ActiveConfig; the label logic
 * is inherited.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpCodeGenReActiveConfigHandler extends RhpCodeGenActiveConfigHandler {
    @Override
    protected String GetRhpAppParameter() {
        return "Re " + super.GetRhpAppParameter();
    }
}
