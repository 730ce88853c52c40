/*
 * Sends CodeGen ConfigFiles through the inherited execute; the parameter carries no Re prefix.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpCodeGenReConfigFilesHandler extends RhpCodeGenHandler {
    @Override
    protected String GetRhpAppParameter() {
        return "ConfigFiles";
    }
}
