package com.torlavex.rhapsody.wfi.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Nature of a code project connected to a Rhapsody configuration. The configuration GUID, the
 * Rhapsody project, component and configuration names, the user variables and the time of the
 * last code generation are kept as persistent properties of the project, so they outlive the
 * nature object and the session.
 */
public class RhapsodyNature implements IProjectNature {

	/**
	 * Project descriptions hold this id, and WFIUtils looks the nature up by it.
	 */
	public static final String RHAPSODY_NATURE_ID = UtilsPlugin.PLUGIN_ID + ".rhapsodyNature";

	/**
	 * The keys are stored with each project. Renaming one leaves the values already saved under
	 * the old key unread.
	 */
	private static final QualifiedName CONFIG_GUID = key("rhpConfigGUID");
	private static final QualifiedName PROJECT = key("rhapsodyProject");
	private static final QualifiedName COMPONENT = key("rhapsodyComponent");
	private static final QualifiedName CONFIGURATION = key("rhapsodyConfiguration");
	private static final QualifiedName USER_VARIABLES = key("userVariables");
	private static final QualifiedName CG_TIME_STAMP = key("rhpCGTimeStamp");

	private IProject project;

	private static QualifiedName key(String name) {
		return new QualifiedName(UtilsPlugin.PLUGIN_ID, name);
	}

	public static void addRhapsodyNature(IProject project, IProgressMonitor monitor) throws CoreException {
		IProjectDescription description = project.getDescription();
		// The ids are copied into a list that can grow. The description is written only when the
		// id is missing, so a second call changes nothing.
		List<String> ids = new ArrayList<String>(Arrays.asList(description.getNatureIds()));
		if (!ids.contains(RHAPSODY_NATURE_ID)) {
			ids.add(RHAPSODY_NATURE_ID);
			description.setNatureIds(ids.toArray(new String[ids.size()]));
			project.setDescription(description, monitor);
		}
	}

	public static void removeRhapsodyNature(IProject project, IProgressMonitor monitor) throws CoreException {
		IProjectDescription description = project.getDescription();
		List<String> ids = new ArrayList<String>(Arrays.asList(description.getNatureIds()));
		// remove answers false when the id is absent, and then nothing is written; only the first
		// occurrence goes.
		if (ids.remove(RHAPSODY_NATURE_ID)) {
			description.setNatureIds(ids.toArray(new String[ids.size()]));
			project.setDescription(description, monitor);
		}
	}

	/**
	 * Adding or removing the nature installs and removes nothing.
	 */
	public void configure() throws CoreException {
	}

	public void deconfigure() throws CoreException {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}

	public String getRhpConfigGUID() {
		return get(CONFIG_GUID);
	}

	public void setRhpConfigGUID(String guid) {
		set(CONFIG_GUID, guid);
	}

	public String getRhapsodyProject() {
		return get(PROJECT);
	}

	public void setRhapsodyProject(String name) {
		set(PROJECT, name);
	}

	public String getRhapsodyComponent() {
		return get(COMPONENT);
	}

	public void setRhapsodyComponent(String name) {
		set(COMPONENT, name);
	}

	public String getRhapsodyConfiguration() {
		return get(CONFIGURATION);
	}

	public void setRhapsodyConfiguration(String name) {
		set(CONFIGURATION, name);
	}

	public void setUserVariables(String variables) {
		set(USER_VARIABLES, variables);
	}

	/**
	 * @return the time of the last code generation in milliseconds, 0 if there was none
	 */
	public long getRhpCGTimeStamp() {
		String stamp = get(CG_TIME_STAMP);
		// The value is stored as decimal milliseconds; a stored value that is not a number throws
		// NumberFormatException.
		return stamp.equals("") ? 0 : Long.parseLong(stamp);
	}

	/**
	 * Marks now as the time of the last code generation.
	 */
	public void setRhpCGTimeStamp() {
		set(CG_TIME_STAMP, String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * @return the stored value, "" when there is none or it cannot be read
	 */
	private String get(QualifiedName name) {
		// A failed read is logged and then reads as "", just like a value never set.
		String value = null;
		try {
			value = project.getPersistentProperty(name);
		} catch (CoreException e) {
			UtilsPlugin.getDefault().getLog().log(e.getStatus());
		}
		return value == null ? "" : value;
	}

	private void set(QualifiedName name, String value) {
		try {
			// A failed write is only logged; the caller is not told. A null value removes the
			// property.
			project.setPersistentProperty(name, value);
		} catch (CoreException e) {
			UtilsPlugin.getDefault().getLog().log(e.getStatus());
		}
	}
}
