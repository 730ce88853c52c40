/*
 * Fixes the command name to CodeGen, so each subclass only supplies the parameter.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public abstract class RhpCodeGenHandler extends RhpAbstractHandler {
    protected String GetRhpAppCommand() {
        return "CodeGen";
    }
}
