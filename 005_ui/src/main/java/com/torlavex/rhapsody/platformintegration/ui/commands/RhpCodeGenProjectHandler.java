/*
 * Sends CodeGen Project through the inherited execute, when an application is running.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpCodeGenProjectHandler extends RhpCodeGenHandler {
    @Override
    protected String GetRhpAppParameter() {
        return "Project";
    }
}
