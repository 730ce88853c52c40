/*
 * Prefixes Re to the project parameter, so the command sent is CodeGen Re Project.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpCodeGenReProjectHandler extends RhpCodeGenProjectHandler {
    @Override
    protected String GetRhpAppParameter() {
        return "Re " + super.GetRhpAppParameter();
    }
}
