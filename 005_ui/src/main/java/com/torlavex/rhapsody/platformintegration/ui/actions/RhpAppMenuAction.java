/*
 * Base for workbench menu actions that send one command string to the Rhapsody application.
 * Subclasses supply the command and its parameter, and run joins them with a space, executes the
 * result and refreshes UI elements. The action is enabled only while an application exists and has
 * an active project.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.platformintegration.ui.core.RPEclipseIDEManager;
import com.torlavex.rhapsody.wfi.core.RPAbsEclipseIDEManager;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public abstract class RhpAppMenuAction implements IWorkbenchWindowActionDelegate
{
	/**
	 * For command A and parameter b, run executes the string "A b".
	 */
	protected abstract String GetRhpAppParameter();
	protected abstract String GetRhpAppCommand();
	
    public void dispose()
    {
    }

    public void init(IWorkbenchWindow window)
    {
    }

    /**
     * @see IWorkbenchWindowActionDelegate#run
     */
    public void run(IAction action)
    {
        IRPApplication r = RhapsodyAppManager.getRhapsodyApplication();
        if ( r == null )
        {
            // Without an application, nothing is executed and no refresh happens.
            return;
        }
        
        r.executeCommand(GetRhpAppCommand() + " " + GetRhpAppParameter(), null, null);
        
        // inform subscribers that all UI element should be updated
        RPEclipseIDEManager ec = (RPEclipseIDEManager) RPAbsEclipseIDEManager.getInstance();
        if (ec != null)
        {
            ec.refreshAllUIElements();
        }
    }

    /**
     * @see IWorkbenchWindowActionDelegate#selectionChanged
     */
    public void selectionChanged(IAction action, ISelection selection)
    {
        action.setEnabled(getEnabled());
    }

    public boolean getEnabled()
    {
        // Starts as false, so a missing application disables the action, unlike
        // RhpActionDelegate.getEnabled, which defaults to true.
        boolean enabled = false;
        
        IRPApplication r = RhapsodyAppManager.getRhapsodyApplication();
        if ( r != null )
        {
            enabled = (r.activeProject() != null);
        }

        return enabled;
    }
}
