/*
 * Single wizard page that shows read-only labels for the Eclipse project name and location and the
 * Rhapsody project and component names. All the values come from the enclosing
 * RhapsodyConnectionWizard. The page is marked complete as soon as it is built, so Finish is
 * enabled without any input.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class RhapsodyConnectionMainPage extends WizardPage {
	public static final String PAGE_NAME = "Rhapsody Project Page";

	public RhapsodyConnectionMainPage() {
		super(PAGE_NAME, "Specify Rhapsody Project, Component and BaseConfig", null);
	}

	public void createControl(Composite parent) {
		Composite toplevel = new Composite(parent, SWT.NONE);
		RowLayout layout = new RowLayout(SWT.VERTICAL);
		toplevel.setLayout(layout);

		Label eclipseProject = new Label(toplevel, SWT.CENTER);
		Label path = new Label(toplevel, SWT.CENTER);
		// When the hosting wizard is not a RhapsodyConnectionWizard or has no project, both labels
		// are created but left empty.
		IProject project = getProject();
		if (project != null) {
			eclipseProject.setText("Eclipse Project: " + project.getName());
			path.setText("Location: " + project.getLocation().toOSString());
		}

		Label rhapsodyProject = new Label(toplevel, SWT.CENTER);
		// A null name is rendered by string concatenation as the text "null", e.g. "Rhapsody
		// Project Name: null".
		rhapsodyProject.setText("Rhapsody Project Name: " + getRhapsodyProjectName());

		Label rhapsodyComponent = new Label(toplevel, SWT.CENTER);
		rhapsodyComponent.setText("Rhapsody Component Name: " + getRhapsodyComponentName());

		setControl(toplevel);
		setPageComplete(true);
	}

	private String getRhapsodyComponentName() {
		String ret = null;
		RhapsodyConnectionWizard wizard = getRhapsodyConnectionWizard();
		if (wizard != null) {
			ret = wizard.getRhapsodyComponentName();
		}
		return ret;
	}

	private String getRhapsodyProjectName() {
		String ret = null;
		RhapsodyConnectionWizard wizard = getRhapsodyConnectionWizard();
		if (wizard != null) {
			ret = wizard.getRhapsodyProjectName();
		}
		return ret;
	}

	private IProject getProject() {
		IProject ret = null;
		RhapsodyConnectionWizard wizard = getRhapsodyConnectionWizard();
		if (wizard != null) {
			ret = wizard.getProject();
		}
		return ret;
	}

	/**
	 * Returns null when the page is hosted by any other wizard type, which every getter above
	 * turns into a null result.
	 */
	private RhapsodyConnectionWizard getRhapsodyConnectionWizard() {
		RhapsodyConnectionWizard ret = null;
		IWizard wizard = getWizard();
		if (wizard instanceof RhapsodyConnectionWizard) {
			ret = (RhapsodyConnectionWizard)wizard;
		}
		return ret;
	}
}
