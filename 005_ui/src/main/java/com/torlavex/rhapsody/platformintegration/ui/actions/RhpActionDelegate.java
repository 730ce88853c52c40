package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.platformintegration.ui.core.RPEclipseIDEManager;
import com.torlavex.rhapsody.wfi.core.RPAbsEclipseIDEManager;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * Base workbench action delegate. The action proxy will be created by the
 * workbench and shown in the UI. When the user tries to use the action, this
 * delegate will be created and execution will be delegated to it.
 * @see IWorkbenchWindowActionDelegate
 */
public class RhpActionDelegate implements IWorkbenchWindowActionDelegate
{

    protected IWorkbenchWindow	window;
    /**
     * Package-private and static, so all delegates in this package share one cached application.
     */
    static IRPApplication		rhpApp	= null;

    public IRPApplication getRhpApp()
    {
        // A null result is not cached; later calls try again.
        if (rhpApp == null)
        {
            rhpApp = RhapsodyAppManager.getRhapsodyApplication();
        }

        return rhpApp;

    }

    /**
     * The action has been activated. The argument of the method represents the
     * 'real' action sitting in the workbench UI.
     * @see IWorkbenchWindowActionDelegate#run
     */
    public void run(IAction action)
    {
        if (window == null)
        {
            window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        }

        // inform subscribers that all UI element should be updated
        RPEclipseIDEManager ec = (RPEclipseIDEManager) RPAbsEclipseIDEManager.getInstance();
        if (ec != null)
        {
            ec.refreshAllUIElements();
        }
    }

    /**
     * Selection in the workbench has been changed. We can change the state of
     * the 'real' action here if we want, but this can only happen after the
     * delegate has been created.
     * @see IWorkbenchWindowActionDelegate#selectionChanged
     */
    public void selectionChanged(IAction action, ISelection selection)
    {
        action.setEnabled(getEnabled());
    }

    /**
     * We can use this method to dispose of any system resources we previously
     * allocated.
     * @see IWorkbenchWindowActionDelegate#dispose
     */
    public void dispose()
    {
        // Every delegate's dispose quits the shared application, even though others may still use
        // it.
        RhapsodyAppManager.quitRhapsodyApplication();
    }

    /**
     * We will cache window object in order to be able to provide parent shell
     * for the message dialog.
     * @see IWorkbenchWindowActionDelegate#init
     */
    public void init(IWorkbenchWindow window)
    {
        this.window = window;
    }

    /**
     * The method is used to check whether the action should be enabled or
     * not.
     */
    public boolean getEnabled()
    {
        // Without an application the action stays enabled; with one, it needs an open project.
        boolean enabled = true;

        if (getRhpApp() != null)
        {
            enabled = (getRhpApp().activeProject() != null);
        }

        return enabled;
    }

}
