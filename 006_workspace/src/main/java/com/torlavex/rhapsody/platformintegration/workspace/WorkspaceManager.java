/*
 * Keeps one shared map from Eclipse projects to the Rhapsody projects loaded for them, and
 * connects the Eclipse workspace to the running Rhapsody application. Projects are recognised by
 * the "com.torlavex.rhapsody.nature" nature and by a name that matches a GUID, or a GUID followed
 * by "RHP_PRJ". RestoreWorkspace passes every workspace project through _UploadRhapsodyProject,
 * which fills the map. It then re-activates the project whose name is stored under the
 * "ActiveProject" preference. AddListeners hooks RepositoryChangeListener into post-change
 * workspace events.
 */
package com.torlavex.rhapsody.platformintegration.workspace;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPConfiguration;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.RhapsodyRuntimeException;
import com.torlavex.rhapsody.platformintegration.workspace.resources.RepositoryChangeListener;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Preferences;

public class WorkspaceManager
{
	private static final WorkspaceManager instance= new WorkspaceManager();
	/**
	 * Entries are added only by addToProjectMap and removed by either removeFromProjectMap
	 * overload; GetNumberOfProjectsInWorkspace reports its size.
	 */
	private HashMap<IProject,IRPProject> eclipseProject2RhpProjectMap=new HashMap<IProject,IRPProject>();
	
	private WorkspaceManager()
	{
	}
	
	public static WorkspaceManager getInstance()
	{
		return instance;
	}
	
	public IRPProject getRhapsodyProject(IProject iProject)
	{
		// A null result means the project was never uploaded or has been unmapped;
		// UploadRhapsodyProject treats a non-null result as "already loaded".
		return eclipseProject2RhpProjectMap.get(iProject);
	}
	
	public IProject getEclipseProject(String rhp_guid)
	{
		IWorkspace workspace=ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root=workspace!=null ? workspace.getRoot() : null;
	    if (root==null) return null;
	    IProject[] projects=root.getProjects();
	    for (IProject project : projects)
	    {
	          try
	          {
				// matches() treats rhp_guid as a regular expression over the whole name. The
				// second branch accepts the GUID followed by "RHP_PRJ", so "A1" finds "A1RHP_PRJ".
				if (project.hasNature("com.torlavex.rhapsody.nature") && project.getName().matches(rhp_guid))
				{
					return project;					  
				}
				else if (project.hasNature("com.torlavex.rhapsody.nature") && 
						 project.getName().startsWith(rhp_guid) && 
						 (project.getName().substring(rhp_guid.length())).startsWith("RHP_PRJ"))
				{
					return project;
				}
			}
	          catch (CoreException e)
	          {
				// A CoreException from hasNature is only printed, and the search moves on to the
				// next project.
				e.printStackTrace();
			}
		}
	    return null;

	}

	public IProject getEclipseProject(IRPProject rhapsodyProject) {
		// The lookup goes through the active configuration's GUID, so the result is null when
		// there is no active configuration.
		IRPConfiguration config = rhapsodyProject.getActiveConfiguration();
		IProject retVal=null;
		if (config!=null)
			retVal=WFIUtils.getProjectByRhpId(config.getGUID());
		return retVal;
	}

	public void addToProjectMap(IProject eclipseProject, IRPProject rhapsodyProject)
	{
		eclipseProject2RhpProjectMap.put(eclipseProject,rhapsodyProject);		
	}

	public void removeFromProjectMap(IProject eclipseProject)
	{
		eclipseProject2RhpProjectMap.remove(eclipseProject);
	}
	
	public void removeFromProjectMap(String rhp_guid)
	{
		// Uses the same name rules as getEclipseProject(String) but accepts only open projects,
		// and stops after the first match.
		IWorkspace workspace=ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root=workspace!=null ? workspace.getRoot() : null;
	    if (root==null) return;
	    IProject[] projects=root.getProjects();
	    for (IProject project : projects)
          {
			  try
			  {
				if (project.isOpen() && project.hasNature("com.torlavex.rhapsody.nature") &&
					project.getName().matches(rhp_guid))
				{
					// The project is unmapped before close and delete, so the map no longer holds
					// it even if either of those steps fails.
					eclipseProject2RhpProjectMap.remove(project);
					try
					{
						project.close(null);
					} catch (CoreException e)
					{
						e.printStackTrace();
					}
					try
					{
						// This runs even if close failed; the forced delete is passed true.
						project.delete(true, null);
					} catch (CoreException e)
					{
						e.printStackTrace();
					}
					return;
					  
				}
				else if (project.isOpen() && project.hasNature("com.torlavex.rhapsody.nature") &&
						project.getName().startsWith(rhp_guid) && 
						 (project.getName().substring(rhp_guid.length())).startsWith("RHP_PRJ"))
				{
						eclipseProject2RhpProjectMap.remove(project);
						try
						{
							project.close(null);
						} catch (CoreException e)
						{
							e.printStackTrace();
						}
						try
						{
							project.delete(true, null);
						} catch (CoreException e)
						{
							e.printStackTrace();
						}
						return;
						 
				}
				} catch (CoreException e)
				{
					e.printStackTrace();
				}
			}
	    return;
	}
	
	public IRPProject getActiveProject()
	{
		// Returns null when no Rhapsody application is running or it has no active project.
		IRPApplication rhapApp=RhapsodyAppManager.getRhapsodyApplication();
		IRPProject prj=null;
		if (rhapApp!=null)
			prj=rhapApp.activeProject();
		return prj;
	}
	
	public void RestoreWorkspace()
	{
		IRPApplication rhapApp=RhapsodyAppManager.getRhapsodyApplication();
		IWorkspace workspace=ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root=workspace!=null ? workspace.getRoot() : null;
	    if (root==null || rhapApp==null)
	    	return;
	    
		String real_path;
	   	IRPCollection command=rhapApp.createNewCollection();
	   	if (command==null)
	   		return;
	    // Item 1 of the output collection holds Rhapsody's current directory, which is saved so it
	    // can be put back after each upload.
	    rhapApp.executeCommand("RhpReadCurrentDirectory", null, command);
	    real_path=(String)command.getItem(1);
		
		//upload projects
		for (IProject project : root.getProjects())
		{
			_UploadRhapsodyProject(rhapApp, project);
			//restore Rhapsody's current directory after each project upload
		    IRPCollection oCollection1=rhapApp.createNewCollection();
		    if (oCollection1!=null)
		    {
		        oCollection1.setSize(1);
		        oCollection1.setString(1, real_path);
		        // Resets the directory after every project, whether or not that project was
		        // uploaded.
		        rhapApp.executeCommand("RhpResetCurrentDirectory", oCollection1, null);
		    }
        }        
		
        //Restore last active project
        //read persistent memory for last active project
        Preferences store=com.torlavex.rhapsody.wfi.core.Activator.getDefault().getPluginPreferences();
        // The name is compared exactly and case-sensitively, and only the first matching Rhapsody
        // project is activated.
        String strActiveProjectName=store.getString("ActiveProject");
        String strProjectName="";
        List prjList=rhapApp.getProjects().toList();
			
        //set active project
       	for(Object objPrj : prjList)
       	{
       		IRPProject project=(IRPProject)objPrj;
       	    if (project!=null && project.getName().compareTo(strActiveProjectName)==0)
       	    {
       			project.becomeActiveProject();
       			break;
       		}
       	}
	}
	
	public boolean UploadRhapsodyProject(IProject eclipseProject)
	{
		//verify that the project is not uploaded yet
		IRPProject rhapProj=getRhapsodyProject(eclipseProject);
		// Returns false in three cases: the project is already mapped, no Rhapsody application
		// exists, or a model project already has the same name, compared case-insensitively.
		if (rhapProj!=null)
			return false;
		//verify that the project doesn't exist in the model yet
		IRPApplication rhapApp=RhapsodyAppManager.getRhapsodyApplication();
		if (rhapApp==null)
			return false;
		List prjList=rhapApp.getProjects().toList();
		boolean bIgnoreProject=false;
       	for(Object objPrj : prjList)
       	{
       		IRPProject project=(objPrj instanceof IRPProject) ? (IRPProject)objPrj : null;
       	    if (project!=null && project.getName().equalsIgnoreCase(eclipseProject.getName()))
       		{
       			bIgnoreProject=true;
       			break;
       		}
       	}
       	if (bIgnoreProject)
       		return false;
		rhapProj=_UploadRhapsodyProject(rhapApp,eclipseProject);
		// True only when _UploadRhapsodyProject returned a project. Closed projects, projects
		// without the nature, a missing .rpy file or a load exception all give false.
		return rhapProj!=null;
	}
	
	/**
	 * Expects <location>/<name>.rpy. A trailing "RHP_PRJ" part is cut from the name, so
	 * "MyRHP_PRJ" looks for "My.rpy". A position of 0 is not cut, so the name never becomes empty.
	 * The separator is the platform's.
	 */
	private IRPProject _UploadRhapsodyProject(IRPApplication rhapApp, IProject eclipseProject)
	{
		IRPProject rhapProj=null;
		try
		{
			if (eclipseProject.isOpen() && eclipseProject.hasNature("com.torlavex.rhapsody.nature"))
			{
				String projName=eclipseProject.getName();
				int posReverseEngineering=projName.lastIndexOf("RHP_PRJ");
				if (posReverseEngineering>0)
				{
					projName=projName.substring(0,posReverseEngineering);
				}
				String fullRPYPath=new StringBuilder(eclipseProject.getLocation().toOSString()).append(File.separator).append(projName).append(".rpy").toString();
				// A missing .rpy file returns null without touching the map.
				if (!new File(fullRPYPath).exists())
					return null;
				rhapProj=rhapApp.insertProject(fullRPYPath);
				// The mapping is added only after insertProject returns without throwing.
				addToProjectMap(eclipseProject,rhapProj);
			}
		}
		catch (RhapsodyRuntimeException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (CoreException e)
		{
			e.printStackTrace();
			return null;
		}
		return rhapProj;
	}
	
	public int GetNumberOfProjectsInWorkspace()
	{
		// Counts mapped projects only, not every project in the workspace.
		return eclipseProject2RhpProjectMap.size();
	}

	public void AddListeners()
	{
		// Each call registers a new listener instance, so calling it twice makes each change be
		// handled twice.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(new RepositoryChangeListener(),IResourceChangeEvent.POST_CHANGE);
	}
}
