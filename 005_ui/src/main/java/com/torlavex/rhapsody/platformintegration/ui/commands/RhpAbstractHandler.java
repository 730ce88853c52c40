/*
 * Base for menu commands that forward to the running modeling application. execute joins
 * GetRhpAppCommand and GetRhpAppParameter with one space and passes that string to executeCommand.
 * It does nothing when RhapsodyAppManager returns no application. isEnabled reports whether the
 * application has an active project and stores the answer in enabled. updateElement refreshes that
 * flag, so subclasses can read it right after calling super.updateElement.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.RPApplication;
import com.torlavex.rhapsody.core.RPProject;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public abstract class RhpAbstractHandler extends AbstractHandler implements
        IElementUpdater {

    /**
     * Written by isEnabled and read by subclasses after super.updateElement; starts false.
     */
    protected boolean	enabled	= false;

    protected abstract String GetRhpAppCommand();

    protected abstract String GetRhpAppParameter();

    public Object execute(ExecutionEvent event) throws ExecutionException {
        IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();

        if (app == null) {
            return null;
        }

        // For example, command CodeGen with parameter Project gives the string CodeGen Project.
        String commandName = GetRhpAppCommand() + " " + GetRhpAppParameter();
        app.executeCommand(commandName, null, null);

        return null;
    }

    public void updateElement(UIElement element, Map parameters) {
        isEnabled();
    }

    public boolean isEnabled() {
        RPApplication app = (RPApplication) RhapsodyAppManager
                .getRhapsodyApplication();

        if (app != null) {
            RPProject proj = (RPProject) app.activeProject();

            if (proj != null) {
                enabled = true;
            } else {
                enabled = false;
            }
        }

        return enabled;
    }
}
