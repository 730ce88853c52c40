/*
 * Opens the new-diagram wizard from a toolbar drop-down command: execute reads the command's
 * message parameter, hands it to the wizard, and shows the wizard in a dialog parented to the
 * active workbench window's shell.
 */
package com.torlavex.rhapsody.platformintegration.ui.toolbars;

import com.torlavex.rhapsody.platformintegration.ui.wizards.NewDiagramWizard;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class DropDownHandler extends AbstractHandler {
	private static final String PARM_MSG = "com.torlavex.rhapsody.platformintegration.ui.toolbars.dropdown.msg";

	public Object execute(ExecutionEvent event) throws ExecutionException {
		String msg = event.getParameter(PARM_MSG);

		IWorkbench wb = PlatformUI.getWorkbench();
		IWorkbenchWindow win = wb.getActiveWorkbenchWindow();
		Shell shell = win.getShell();

		// Instantiates the wizard container with the wizard and opens it
		NewDiagramWizard wizard = new NewDiagramWizard(msg);
		// The wizard gets an empty selection, so it starts with no preselected element.
		wizard.init(wb, new StructuredSelection());

		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.create();
		// open blocks until the user finishes or cancels the dialog; the handler returns null
		// either way.
		dialog.open();
		
		return null;
	}
}
