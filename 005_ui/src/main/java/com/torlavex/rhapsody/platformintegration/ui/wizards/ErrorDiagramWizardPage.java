/*
 * Shows a wizard page for when no Rhapsody project is active. The page has two fixed messages, and
 * it never reports itself complete.
 */
package com.torlavex.rhapsody.platformintegration.ui.wizards;

import com.torlavex.rhapsody.platformintegration.ui.core.RhpHelpListener;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ErrorDiagramWizardPage extends WizardPage {

	protected ErrorDiagramWizardPage(String pageName) {
		super(pageName);
		setDescription("Cannot create new diagram");
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(1, false));

		Label label1 = new Label(container, SWT.NONE);
		label1.setText("There is no active Rhapsody project.");

		Label label2 = new Label(container, SWT.NONE);
		label2.setText("Please import or create a Rhapsody project.");

		// JFace expects createControl to register the page's top-level control with setControl.
		setControl(container);
		container.setFocus();

		// The help ID is set before the listener is attached to the container.
		RhpHelpListener.setHelpID("NewDiagramWizardPage");
		container.addHelpListener(RhpHelpListener.getHelpListener());
	}

	/**
	 * Returning false here blocks the Next button and the default Wizard.canFinish.
	 */
	@Override
	public boolean isPageComplete() {
		return false;
	}

}
