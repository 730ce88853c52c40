package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.projectManagement.ProjectDataProvider;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;

/**
 * The data provider of Eclipse's C, C++ and Java projects, told apart by the natures in the
 * project's description. Eclipse builds Java projects, and C/C++ projects with CDT's managed-build
 * nature.
 */
public class EclipseProjectDataProvider extends ProjectDataProvider
{
	private static final String CC_NATURE = "org.eclipse.cdt.core.ccnature"; //$NON-NLS-1$
	private static final String C_NATURE = "org.eclipse.cdt.core.cnature"; //$NON-NLS-1$
	private static final String MANAGED_BUILD_NATURE = "org.eclipse.cdt.managedbuilder.core.managedBuildNature"; //$NON-NLS-1$
	private static final String JAVA_NATURE = "org.eclipse.jdt.core.javanature"; //$NON-NLS-1$

	/** The attributes naming the project of a Java launch and of a C/C++ launch. */
	private static final String JAVA_LAUNCH_PROJECT = "org.eclipse.jdt.launching.PROJECT_ATTR"; //$NON-NLS-1$
	private static final String CDT_LAUNCH_PROJECT = "org.eclipse.cdt.launch.PROJECT_ATTR"; //$NON-NLS-1$

	public boolean accept(IProject project)
	{
		// A project is accepted only when one of the three natures is found.
		return !getProjectType(project).equals(""); //$NON-NLS-1$
	}

	/**
	 * "C++", "C" or "JavaProject", in that order of precedence; "" for other projects.
	 */
	public String getProjectType()
	{
		return getProjectType(getProject());
	}

	public boolean isManagedProject()
	{
		List<String> natures = getNatures(getProject());
		// Java projects count as managed even without CDT's managed-build nature.
		return natures.contains(JAVA_NATURE) || natures.contains(MANAGED_BUILD_NATURE);
	}

	/**
	 * The project the launch names, "" when it names none.
	 */
	public String getProjectName(ILaunchConfiguration configuration)
	{
		try
		{
			// The CDT attribute is the default of the Java one, so the Java project wins when both
			// are set, and "" results when neither is.
			return configuration.getAttribute(JAVA_LAUNCH_PROJECT, configuration.getAttribute(CDT_LAUNCH_PROJECT, "")); //$NON-NLS-1$
		}
		catch (CoreException e)
		{
			return ""; //$NON-NLS-1$
		}
	}

	private static String getProjectType(IProject project)
	{
		List<String> natures = getNatures(project);
		// CDT C++ projects also carry the C nature, so C++ has to be checked first.
		if (natures.contains(CC_NATURE))
			return "C++"; //$NON-NLS-1$
		if (natures.contains(C_NATURE))
			return "C"; //$NON-NLS-1$
		if (natures.contains(JAVA_NATURE))
			return "JavaProject"; //$NON-NLS-1$
		return ""; //$NON-NLS-1$
	}

	/**
	 * The nature ids of the project's description; none for a closed or missing project.
	 */
	private static List<String> getNatures(IProject project)
	{
		try
		{
			return Arrays.asList(project.getDescription().getNatureIds());
		}
		catch (CoreException e)
		{
			// An empty list makes the type "" and the project unmanaged.
			return Arrays.asList();
		}
	}
}
