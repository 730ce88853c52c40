/*
 * Menu action that runs the Rhapsody command CodeGen with the parameter CleanRedundant through the
 * RhpAppMenuAction base.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

public class RhpCodeGenCleanRedundantAction extends RhpAppMenuAction {

    protected String GetRhpAppCommand() {
        return "CodeGen";
    }

    protected String GetRhpAppParameter() {
        return "CleanRedundant";
    }

}
