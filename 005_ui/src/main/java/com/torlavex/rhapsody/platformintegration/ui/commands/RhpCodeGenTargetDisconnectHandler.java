/*
 * Target disconnect entry: execute sends nothing and returns null, while the inherited isEnabled
 * reports false, leaving the empty parameter unused.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class RhpCodeGenTargetDisconnectHandler extends RhpCodeGenTargetHandler {
    public Object execute(ExecutionEvent event) throws ExecutionException {
        return null;
    }

    @Override
    protected String GetRhpAppParameter() {
        return "";
    }
}
