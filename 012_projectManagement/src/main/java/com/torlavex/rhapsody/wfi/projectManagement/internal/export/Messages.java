package com.torlavex.rhapsody.wfi.projectManagement.internal.export;

import org.eclipse.osgi.util.NLS;

/**
 * The texts of the export to Rhapsody, from messages.properties. Three are names in the model:
 * the name Rhapsody gives a new configuration (_14), the stereotype of the exported
 * configurations (_19) and the suffix of the exported components (PropertyValueComponent).
 */
public class Messages extends NLS {
	/**
	 * The base name of messages.properties in this package.
	 */
	private static final String BUNDLE_NAME = "com.torlavex.rhapsody.wfi.projectManagement.internal.export.messages"; //$NON-NLS-1$

	/**
	 * Each field name must match a key in messages.properties. NLS fills the fields in by name,
	 * and a missing key gets NLS's missing-message text.
	 */
	public static String ExportToRhapsodyWizard_title;
	public static String ExportToRhapsodyWizard_export;
	public static String ExportToRhapsodyProjectWizardPage_0;
	public static String ExportToRhapsodyProjectWizardPage_1;
	public static String ExportToRhapsodyProjectWizardPage_2;
	public static String ExportToRhapsodyProjectWizardPage_3;
	public static String ExportToRhapsodyProjectWizardPage_4;
	public static String ExportToRhapsodyProjectWizardPage_5;
	public static String ExportToRhapsodyProjectWizardPage_6;
	public static String ExportToRhapsodyProjectWizardPage_7;
	public static String ExportToRhapsodyProjectWizardPage_8;
	public static String ExportToRhapsodyProjectWizardPage_9;
	public static String ExportToRhapsodyProjectWizardPage_10;
	public static String ExportToRhapsodyProjectWizardPage_11;
	public static String ExportToRhapsodyProjectWizardPage_12;
	public static String ExportToRhapsodySourcesWizardPage_0;
	public static String ExportToRhapsodySourcesWizardPage_1;
	public static String ExportToRhapsodyNoRhapsodyProject;
	public static String EclipseProjectToRhapsodyModelExporter_0;
	public static String EclipseProjectToRhapsodyModelExporter_14;
	public static String EclipseProjectToRhapsodyModelExporter_19;
	public static String PropertyValueComponent;

	static {
		// Runs once, when the class is loaded, before any field is read.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only the static fields are used; no instance is ever created.
	 */
	private Messages() {
	}
}
