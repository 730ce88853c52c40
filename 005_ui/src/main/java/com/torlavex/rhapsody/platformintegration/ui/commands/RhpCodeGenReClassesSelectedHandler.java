/*
 * Prefixes Re to the parent's parameter, so the command sent is CodeGen Re ClassesSelected.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpCodeGenReClassesSelectedHandler extends RhpCodeGenClassesSelectedHandler {
    @Override
    protected String GetRhpAppParameter() {
        return "Re " + super.GetRhpAppParameter();
    }
}
