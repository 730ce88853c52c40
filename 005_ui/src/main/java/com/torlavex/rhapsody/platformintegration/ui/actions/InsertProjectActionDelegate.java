/*
 * Workbench action that lets the user pick a .rpy file, inserts that project into the running
 * Rhapsody application and then shows the project browser.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.platformintegration.ui.PIUtils;
import com.torlavex.rhapsody.platformintegration.ui.PlatformIntegrationPlugin;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Action delegate that inserts an existing Rhapsody project into the
 * current one, chosen through a file dialog.
 * @see IWorkbenchWindowActionDelegate
 */
public class InsertProjectActionDelegate extends RhpActionDelegate
{
	public void run(IAction action)
	{
		// The base run sets window, which supplies the dialog's shell, and refreshes UI elements
		// before the dialog opens, so that refresh comes before the insert.
		super.run(action);

		if (getRhpApp() != null)
		{
			IRPProject project = null;

			FileDialog dialog = new FileDialog(window.getShell(), SWT.OPEN);
			dialog.setText("Insert Rhapsody Project");

			String[] filterExt =
			  { "*.rpy" };
			dialog.setFilterExtensions(filterExt);

			String filePath = dialog.open();
			
			if ( filePath != null )
			{
				project = getRhpApp().insertProject(filePath);
			}
			
			// project stays null if the dialog is cancelled or insertProject returns null; in
			// either case no view is shown.
			if (project != null)
			{
				PIUtils.showView(PlatformIntegrationPlugin.DEBUG_PROJECT_BROWSER_VIEW_ID);
			}
		}
	}
}
