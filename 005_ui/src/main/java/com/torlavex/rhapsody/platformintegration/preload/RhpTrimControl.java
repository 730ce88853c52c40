/*
 * Keeps the names of the active component, configuration and Eclipse project, and shows each as an
 * image label followed by a name label in one trim row. Other code reaches the last-constructed
 * contribution through Instance(), stores names with the setters, and must then call refresh to
 * put them into the labels; a setter alone changes nothing on screen. createControl builds the six
 * labels hidden and refreshes once, so names stored before the widgets existed appear as soon as
 * they are created. showAll reveals them afterwards.
 */
package com.torlavex.rhapsody.platformintegration.preload;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.menus.WorkbenchWindowControlContribution;

/**
 * The status-line trim showing the application's active component and configuration and the
 * Eclipse project of that configuration. The workbench creates it; the labels stay hidden until
 * showAll.
 */
public class RhpTrimControl extends WorkbenchWindowControlContribution {
	/**
	 * Set by each constructor call, so Instance() returns the most recently created contribution,
	 * or null before the workbench has created one.
	 */
	private static RhpTrimControl instance = null;

	private Composite composite;
	private Label componentImageLabel;
	private Label nameOfActiveComponentLabel;
	private Label configurationImageLabel;
	private Label nameOfActiveConfigurationLabel;
	private Label eclipseProjectImageLabel;
	private Label nameOfActiveEclipseProjectLabel;

	/**
	 * The names start empty rather than null, so refresh can hand them to Label.setText before any
	 * setter has run.
	 */
	private String activeComponent = "";
	private String activeConfiguration = "";
	private String activeEclipseProject = "";

	public RhpTrimControl() {
		instance = this;
	}

	public static RhpTrimControl Instance() {
		return instance;
	}

	protected Control createControl(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		// Six columns put the three image/name pairs on one row in creation order: image, name,
		// image, name, image, name.
		GridLayout layout = new GridLayout(6, false);
		layout.marginHeight = 0;
		composite.setLayout(layout);
		ISharedImages images = PlatformUI.getWorkbench().getSharedImages();
		componentImageLabel = imageLabel(images.getImage(ISharedImages.IMG_OBJ_FOLDER), "Active component");
		nameOfActiveComponentLabel = nameLabel("Active component");
		configurationImageLabel = imageLabel(images.getImage(ISharedImages.IMG_OBJ_FILE), "Active configuration");
		nameOfActiveConfigurationLabel = nameLabel("Active configuration");
		eclipseProjectImageLabel = imageLabel(images.getImage(IDE.SharedImages.IMG_OBJ_PROJECT), "Eclipse project of the active configuration");
		nameOfActiveEclipseProjectLabel = nameLabel("Eclipse project of the active configuration");
		// Shows any names that were stored before this control existed.
		refresh();
		return composite;
	}

	private Label imageLabel(org.eclipse.swt.graphics.Image image, String tooltip) {
		Label label = new Label(composite, SWT.NONE);
		label.setImage(image);
		label.setToolTipText(tooltip);
		label.setVisible(false);
		return label;
	}

	private Label nameLabel(String tooltip) {
		Label label = new Label(composite, SWT.NONE);
		// A fixed width hint of 120 pixels keeps each name column the same width whatever the
		// length of its text.
		label.setLayoutData(new GridData(120, SWT.DEFAULT));
		label.setToolTipText(tooltip);
		label.setVisible(false);
		return label;
	}

	/**
	 * Only stores the name; refresh shows it. The name must not be null, because refresh passes it
	 * to Label.setText.
	 */
	public void setActiveComponent(String name) {
		activeComponent = name;
	}

	public void setActiveConfiguration(String name) {
		activeConfiguration = name;
	}

	public void setActiveEclipseProject(String name) {
		activeEclipseProject = name;
	}

	/**
	 * Shows the names set last.
	 */
	public void refresh() {
		// Returns quietly before createControl has run or after the widgets are disposed, so
		// setters and refresh may be called at any time; the stored names then appear at the next
		// createControl.
		if (composite == null || composite.isDisposed())
			return;
		nameOfActiveComponentLabel.setText(activeComponent);
		nameOfActiveConfigurationLabel.setText(activeConfiguration);
		nameOfActiveEclipseProjectLabel.setText(activeEclipseProject);
		// Passing true flushes cached sizes, so the labels are measured again with their new text.
		composite.layout(true);
	}

	/**
	 * The six labels are the composite's only children, so this reveals all of them. It needs
	 * createControl to have run first, because it reads the composite.
	 */
	public void showAll() {
		for (Control c : composite.getChildren())
			c.setVisible(true);
	}

	public Label getComponentImageLabel() {
		return componentImageLabel;
	}

	public Label getNameOfActiveComponentLabel() {
		return nameOfActiveComponentLabel;
	}

	public Label getConfigurationImageLabel() {
		return configurationImageLabel;
	}

	public Label getNameOfActiveConfigurationLabel() {
		return nameOfActiveConfigurationLabel;
	}
}
