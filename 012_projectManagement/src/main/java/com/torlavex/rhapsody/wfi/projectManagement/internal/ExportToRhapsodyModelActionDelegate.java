package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.projectManagement.internal.export.ExportToRhapsodyWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * Action delegate that opens the export to Rhapsody wizard
 */
public class ExportToRhapsodyModelActionDelegate implements IWorkbenchWindowActionDelegate
{
	/** The current selected items */
	private IStructuredSelection  m_selection = null;
	/** The current active window */
	private IWorkbenchWindow      m_window    = null;
	
	/**
	 * Nothing to release.
	 */
	public void dispose()
	{
	}

	public void init(IWorkbenchWindow window)
	{
		this.m_window = window;
	}

	public void run(IAction action)
	{
		IWorkbenchWindow lw = m_window;
		if (lw == null)
		{
			// Falls back to the active window when init was never called.
			lw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		}

		ExportToRhapsodyWizard wizard = new ExportToRhapsodyWizard();
		wizard.init(lw.getWorkbench(), m_selection);
		WizardDialog dialog = new WizardDialog(lw.getShell(), wizard);
		dialog.open();		
	}

	/**
	 * Saves the selection if it is a structured one and does nothing else
	 * 
	 * @see org.eclipse.jface.action.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
	 *      org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection)
	{
		// Cleared first so a non-structured selection leaves no stale structured one.
		m_selection = null;
		if (selection instanceof IStructuredSelection)
		{
			m_selection = (IStructuredSelection) selection;
		}
	}
}
