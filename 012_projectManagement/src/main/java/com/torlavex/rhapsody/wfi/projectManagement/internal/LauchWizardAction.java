package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Action delegate that launches the create project wizard.
 * This either connects Rhapsody to an already existing Eclipse project 
 * or creates a brand new Eclipse project and connects Rhapsody to it.
 *
 */
public class LauchWizardAction implements IObjectActionDelegate
{
	public void setActivePart(IAction action, IWorkbenchPart targetPart)
	{
	}

	public void run(IAction action)
	{
		// Built without a message, so the wizard shows no Rhapsody names and connects with null
		// IDs.
		CreateProjectWizard wizard = new CreateProjectWizard();
		WFIUtils.openWizardDialog(wizard);
	}

	public void selectionChanged(IAction action, ISelection selection)
	{
	}
}
