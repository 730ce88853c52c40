/*
 * Workbench-window action delegate that asks the running Rhapsody application to execute
 * OpenCustomerFeedbackModule. Its lifecycle and selection callbacks do nothing.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class RhpGenerateSupportRequestAction implements IWorkbenchWindowActionDelegate {

    public RhpGenerateSupportRequestAction()
    {
        
    }
    
	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	/**
	 * Returns silently when no Rhapsody application is available, so no error or dialog is shown.
	 */
	public void run(IAction action) {
        IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
        if(app == null)
            return;
        
        String command = "OpenCustomerFeedbackModule";
        app.executeCommand(command,null,null);
	}
	
	public void selectionChanged(IAction actionn, ISelection selection) {
	}

}
