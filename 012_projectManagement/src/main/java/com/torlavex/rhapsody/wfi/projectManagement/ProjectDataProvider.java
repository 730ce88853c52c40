package com.torlavex.rhapsody.wfi.projectManagement;

import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.core.model.IThread;

/**
 * Base for per-project-type providers. Subclasses decide which projects they accept and how a
 * launch configuration maps to a project name; every other hook has a default that a subclass may
 * override.
 */
public abstract class ProjectDataProvider
{
	// more type specific patterns in overloaded/derived class
	private IProject m_project = null;
	private ILaunchConfiguration m_launchConfig = null;
	
	public ProjectDataProvider()
	{
		
	}
	
	public abstract boolean accept(IProject project);
	public abstract String getProjectName(ILaunchConfiguration configuration);
	public abstract String getProjectType();
	
	public void setProject(IProject project)
	{
		m_project = project;
	}
	
	public IProject getProject()
	{
		return m_project;
	}
	
	/**
	 * getProjectName must not return null here, or the equals call throws. An empty name means "no
	 * project" and yields null. Any other name yields a workspace handle, which may point at a
	 * project that does not exist.
	 */
	public IProject getProject(ILaunchConfiguration configuration)
	{
		IProject project = null;
		String projectName = getProjectName(configuration);
		if (!projectName.equals(""))
		{
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			project = root.getProject(projectName);
		}
		
		return project;
	}

	/**
	 * False whenever the configuration resolves to no project name, so accept(IProject) is only
	 * asked about real handles.
	 */
	public boolean accept(ILaunchConfiguration configuration)
	{
		boolean ret = false;
		
		IProject project = getProject(configuration);
		if (project != null)
			ret = this.accept(project);
		
		return ret;
	}
	
	/**
	 * This also replaces the current project, with null when the configuration has an empty
	 * project name.
	 */
	public void setLaunchConfiguration(ILaunchConfiguration launchConfig)
	{
		m_launchConfig = launchConfig;
		m_project = getProject(m_launchConfig);
	}
	
	public ILineBreakpoint createAnimBreakpoint()
	{
		return null;
	}
	
	/**
	 * The base class returns null, so by default the caller adds no defines.
	 */
	public String[] getDefinedSymbols()  
	{
		// if array is of length 0 no defines are specified; if array is null, caller will add nothing to array
		return null;
	}
	
	public String[] getUndefinedSymbols()  
	{
		// if array is of length 0 no undefines are specified; if array is null, caller will add nothing to array
		return null;
	}
	
	public String[] getIncludePaths()  
	{
		// if array is of length 0, no includes are specified; if array is null, caller will add nothing to array
		return null;
	}
	
	/**
	 * The base class returns null, so by default nothing is added to the link objects.
	 */
	public String[] getObjects()  
	{
		// array of objects to do linking on. Manged projects will return object filenames, un-managed can return library names (one name per element).
		// if array is of length 0, no objects are specified; if array is null, caller will add nothing to array
		return null;
	}
	
	public String[] getLibraries()  
	{
		// array of libraries to link in. If array is of length 0, no libs are specified; if array is null, caller will add nothing to array
		// One library per list element.
		return null;
	}
	
	public boolean isManagedProject()
	{
		// In non-managed projects sub classes can create Makefiles. Normally this is only done by 'managed' handlers.
		return false;
	}
	
	/**
	 * Connection is decided only by the stored Rhapsody configuration GUID. Both a null GUID and
	 * an empty GUID count as not connected.
	 */
	public boolean isProjectConnectedToRhapsody()
	{
		// Override only if the generic Rhapsody project setting should not be used to determin whether a hosting (Eclipse) project is 
		// really connected.
		
		boolean ret = false;
		
		String guid = WFIUtils.getRhpConfigGUID(getProject());
		if (guid != null)
		{
			ret = !guid.equals("");
		}
		
		return ret;
	}

	public boolean isSystemThread(IThread thread)
	{
		// overload ot get the model specific information
		// if no true subclassing/overloading needed just return false
		return false;
	}
	
	public Object getDebugPolicy() 
	{
		// overload ot get the model specific information
		// if no true subclassing/overloading needed just return null
		return null;
	}
	
	/**
	 * Every thread gets the same "0" unless a subclass overrides this, so by default threads
	 * cannot be told apart by this value.
	 */
	public String getHashCode(IThread thread) 
	{
		// return a GUID specific for thread.
		return "0";	
	}
	
	public void Initialize()
	{
		// overload and do some specic initialization for the ModelContext.
	}
	
	/**
	 * By default every breakpoint is treated as global and shows in all launches.
	 */
	public boolean isGlobalBreakpoint(IBreakpoint breakpoint)
	{
		// true if the breakpoint is a global breakpoint -> Shows in all appropriate launches.
		// false if the breakpoint is a loecal breakpoint -> Shows only in launches of framework-type
		
		return true;
	}
	
	/**
	 * An empty string here means no source folder is known, for both relative and absolute
	 * requests.
	 */
	public String getProjectSourceFolder (IProject project, boolean absolutePath)
	{
		return "";
	}
}
