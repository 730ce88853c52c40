/*
 * Stand-in for the API of the com.windriver embedded-development IDE, which is not available
 * here: only the members the workbench plug-in calls.
 */
package com.windriver.ide.core.project.model;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

/**
 * The IDE's project model: an open project with the nature com.windriver.ide.core.wrnature is one
 * of its projects; its type is the "type" entry of the file .wrproject in the project's folder.
 */
public class WRProjectModel {
	public static final String NATURE_ID = "com.windriver.ide.core.wrnature";
	private static final WRProjectModel INSTANCE = new WRProjectModel();

	public static WRProjectModel getInstance() {
		return INSTANCE;
	}

	/**
	 * @return the project's element, null for a project the model does not hold
	 */
	public IWRElement getWRElement(IProject project) {
		try {
			if (project == null || !project.isOpen() || !project.hasNature(NATURE_ID))
				return null;
		} catch (CoreException e) {
			return null;
		}
		final String type = readType(project);
		return new IWRProject() {
			public String getType() {
				return type;
			}
		};
	}

	private String readType(IProject project) {
		Properties settings = new Properties();
		IPath location = project.getLocation();
		if (location != null) {
			try (InputStream in = new FileInputStream(location.append(".wrproject").toFile())) {
				settings.load(in);
			} catch (IOException e) {
				// no settings: no type
			}
		}
		return settings.getProperty("type", "");
	}
}
