/*
 * Shared base for target entries: an empty command name, and an isEnabled that returns false
 * without querying the application.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public abstract class RhpCodeGenTargetHandler extends RhpAbstractHandler {
    @Override
    protected String GetRhpAppCommand() {
        return "";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
