/*
 * Broadcasts Rhapsody project lifecycle events to listener objects. The listener list is loaded
 * lazily from the rhapsodyListeners extension point on first use and then cached. It is held in a
 * static field, so every instance shares it, and register and unregister edit that same list. Each
 * "aboutTo" method asks every listener and ORs their answers into a cancel flag. The matching
 * completion methods only notify. Callers are expected to fire the "aboutTo" event, stop if it
 * returns true, and fire the completion event after success.
 */
package com.torlavex.rhapsody.wfi.projectManagement;

import com.torlavex.rhapsody.wfi.projectManagement.internal.ProjectManagementLog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class RhapsodyListenersManager
{
	private static final String RHAPSODY_LISTENERS_ID = "com.torlavex.rhapsody.wfi.projectManagement.rhapsodyListeners";

	/**
	 * Static, so listeners registered through one instance are seen by all instances for the life
	 * of the class.
	 */
	private static List<IRhapsodyProjectManagementListener> m_rhapsodyListeners = null;
	
	public List<IRhapsodyProjectManagementListener> getRhapsodyListeners()
	{
		if(m_rhapsodyListeners == null)
		{
			// The registry is read once; later calls return the cached list, so extensions added
			// after this point are never loaded.
			m_rhapsodyListeners = computeRhapsodyListeners();
		}
		return m_rhapsodyListeners;
	}
	
	public void  register(IRhapsodyProjectManagementListener listener)
	{
		// contains uses equals, so registering the same listener twice keeps a single entry.
		if (!getRhapsodyListeners().contains(listener))
		{
			getRhapsodyListeners().add(listener);
		}		
	}
	
	public void unregister(IRhapsodyProjectManagementListener listener)
	{
		// Removes the first equal entry; unregistering an unknown listener does nothing.
		getRhapsodyListeners().remove(listener);		
	}
	
	private List<IRhapsodyProjectManagementListener> computeRhapsodyListeners()
	{	
		List<IRhapsodyProjectManagementListener> listenerList = new ArrayList<IRhapsodyProjectManagementListener>();
		
		IExtensionRegistry pluginRegistry = Platform.getExtensionRegistry();
		IExtensionPoint extensionPoint = pluginRegistry.getExtensionPoint(RHAPSODY_LISTENERS_ID);
		// An extension may carry several configuration elements, and each one is instantiated
		// separately below.
		IExtension[] extensions = extensionPoint.getExtensions();
		for(int i = 0; i < extensions.length; i++)
		{			
			IConfigurationElement[] configElements = extensions[i].getConfigurationElements();
			for(int j = 0; j < configElements.length; j++)
			{
				Object configExtension;
				try 
				{
					// Creates an object from the element's "class" attribute; objects that do not
					// implement the listener interface are dropped without logging.
					configExtension = configElements[j].createExecutableExtension("class");
					if(configExtension instanceof IRhapsodyProjectManagementListener)
					{
						listenerList.add((IRhapsodyProjectManagementListener)configExtension);
					}
				} 
				catch (CoreException e) 
				{
					// A failing element is logged and skipped so the remaining listeners still
					// load.
					ProjectManagementLog.logException(e);
				}						
			}		
		}	
		
		return listenerList;
	}
	
	public boolean fireAboutToCreateProject()
	{
		boolean cancelOperation = false;
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			boolean retVal = listener.aboutToCreateProject();
			// The listener is called before the OR, so every listener runs even after one has
			// asked to cancel; answers false, true, false call all three and return true.
			// Listeners run in list order: extension order first, then registration order.
			cancelOperation = cancelOperation || retVal;
		}
		
		// With no listeners this is false, so the operation goes ahead.
		return cancelOperation;
	}

	public void fireProjectCreated(IProject project) 
	{
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			// Completion events ignore cancellation and reach every listener in list order.
			listener.projectCreated(project);
		}
	}

	public boolean fireAboutToConnectProject(String projectName, String projectType, String projectConfigurationName)
	{
		boolean cancelOperation = false;
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			boolean retVal = listener.aboutToConnectProject(projectName, projectType, projectConfigurationName);
			cancelOperation = cancelOperation || retVal;
		}
		
		return cancelOperation;
	}

	public void fireProjectConnected(String projectName, String projectType, String projectConfigurationName) 
	{
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			listener.projectConnected(projectName, projectType, projectConfigurationName);
		}
	}

	public boolean fireAboutToDisconnectProject(IProject project)
	{
		boolean cancelOperation = false;
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			boolean retVal = listener.aboutToDisconnectProject(project);
			cancelOperation = cancelOperation || retVal;
		}
		
		return cancelOperation;
	}

	public void fireProjectDisconnect(IProject project) 
	{
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			listener.projectDisconnected(project);
		}
	}

	public boolean fireAboutToUpdateBuildSettings(IProject project) 
	{
		boolean cancelOperation = false;
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			boolean retVal = listener.aboutToUpdateBuildSettings(project);
			cancelOperation = cancelOperation || retVal;
		}
		
		return cancelOperation;
	}

	public void fireBuildSettingsUpdated(IProject project) 
	{
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			listener.buildSettingsUpdated(project);
		}
	}

	public boolean fireAboutToBuildProject(IProject project) 
	{
		boolean cancelOperation = false;
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			boolean retVal = listener.aboutToBuildProject(project);
			cancelOperation = cancelOperation || retVal;
		}
		
		return cancelOperation;
	}

	public void fireProjectBuildFinished(IProject project) 
	{
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			listener.projectBuildFinished(project);
		}
	}

	public boolean fireAboutToRefreshProject(IProject project)
	{
		boolean cancelOperation = false;
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			boolean retVal = listener.aboutToRefreshProject(project);
			cancelOperation = cancelOperation || retVal;
		}
		
		return cancelOperation;
	}

	public void fireProjectRefreshed(IProject project)
	{
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			listener.projectRefreshed(project);
		}
	}

	public boolean fireAboutToExportToRhapsody(IProject project) 
	{
		boolean cancelOperation = false;
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			boolean retVal = listener.aboutToExportToRhapsody(project);
			cancelOperation = cancelOperation || retVal;
		}
		
		return cancelOperation;
	}

	public void fireExportToRhapsodyFinished(IProject project) 
	{
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			listener.exportToRhapsodyFinished(project);
		}
	}
	
	public boolean fireAboutToBringEclipseToFront(String source)
	{
		boolean cancelOperation = false;
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			// Every listener gets the same source value, whatever earlier listeners returned.
			boolean retVal = listener.aboutToBringEclipseToFront(source);
			cancelOperation = cancelOperation || retVal;
		}
		
		return cancelOperation;
	}
	
	public boolean fireAboutToUpdateReferencedProjects(IProject project, List<IProject> referencedProjects)
	{
		boolean cancelOperation = false;
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			// The same list object goes to each listener in turn, so items one listener adds or
			// removes are seen by the next listener and by the caller.
			boolean retVal = listener.aboutToUpdateReferencedProjects(project, referencedProjects);
			cancelOperation = cancelOperation || retVal;
		}
		
		return cancelOperation;		
	}

	public void fireReferencedProjectsUpdated(IProject project, List<IProject> referencedProjects)
	{
		for(IRhapsodyProjectManagementListener listener : getRhapsodyListeners())
		{
			// The updated list is passed as-is to every listener, in list order.
			listener.referencedProjectsUpdated(project, referencedProjects);
		}		
	}
}
