/*
 * Generates code for the selected classes by sending CodeGen ClassesSelected through the inherited
 * execute.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpCodeGenClassesSelectedHandler extends RhpCodeGenHandler {
    @Override
    protected String GetRhpAppParameter() {
        return "ClassesSelected";
    }
}
