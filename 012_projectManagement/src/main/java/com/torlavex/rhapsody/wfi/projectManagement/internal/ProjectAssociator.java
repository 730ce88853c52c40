/*
 * Applies a received RhpConfigInfo to the Eclipse workspace. It finds the target project by
 * configuration GUID, or by name when no project is bound to that GUID. It then re-adds the
 * Rhapsody nature, copies the message's configuration fields into it, refreshes a pending property
 * page and updates the referenced projects. Registered listeners are notified before and after
 * connecting, but only when the project was looked up by name.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.messaging.messages.RhpConfigInfo;
import com.torlavex.rhapsody.wfi.messaging.translators.InvalidFieldNameException;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectManagementPlugin;
import com.torlavex.rhapsody.wfi.projectManagement.RhapsodyListenersManager;
import com.torlavex.rhapsody.wfi.utils.RhapsodyNature;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

class ProjectAssociator implements Runnable {
	
	/**
	 * The message applied by run(); when it is null, run() does nothing.
	 */
	RhpConfigInfo m_rhpConfigInfo = null;
	
	public ProjectAssociator(RhpConfigInfo rhpConfigInfo){
		 m_rhpConfigInfo = rhpConfigInfo;  
	}
	
	public void run(){
            associateProjectToRhpConfig(m_rhpConfigInfo);
	}
	
	private void associateProjectToRhpConfig(RhpConfigInfo message){
		if (message != null) {
			IProject project = null;
			String rhpConfigGUID = null;
			String rhpProjectName = null;
			String rhpComponentName = null;
			String rhpConfigName = null;
			String ideUserVariables = null;
			String ideProjectName = null;
			String dependedConfigsIDs = null;
			boolean isNotifyPMListenersNeeded = false;
			
			try {
				rhpConfigGUID = message.getFieldValue("rhpConfigGUID");
				rhpProjectName = message.getFieldValue("rhpProjectName");
				rhpComponentName = message.getFieldValue("rhpComponentName");
				rhpConfigName = message.getFieldValue("rhpConfigName");
				ideUserVariables = message.getFieldValue("ideUserVariables");
				dependedConfigsIDs = message.getFieldValue("dependedConfigsIDs");
				// A project already bound to the GUID is used first; the ideProjectName field is
				// read only when there is none, and only a non-empty name turns on listener
				// notification.
				project = WFIUtils.getProjectByRhpId(rhpConfigGUID);

				if (project == null){
					ideProjectName = message.getFieldValue("ideProjectName");
					isNotifyPMListenersNeeded = 
					  (ideProjectName!=null) && 
					  (ideProjectName.equals("") == false);		
					if (isNotifyPMListenersNeeded){
					  project = ResourcesPlugin.getWorkspace().getRoot().getProject(ideProjectName);
					}
				}					
			} catch (InvalidFieldNameException e) {
                ProjectManagementLog.logException("Unable to locate project",e);
			}
			RhapsodyListenersManager rplm = ProjectManagementPlugin.getDefault().getRhapsodyListenersManager();
			boolean isAbortOperation = false;
			if (isNotifyPMListenersNeeded){
			  // Any listener can veto the connection; a veto skips the nature update, but
			  // fireProjectConnected below is still called.
			  isAbortOperation = rplm.fireAboutToConnectProject(ideProjectName, rhpComponentName, rhpConfigName);  
			}
			if ((project != null) && (isAbortOperation == false)) {
				try {
					// The existing nature is removed before it is added, so the add always applies
					// to a project that no longer has it.
					if (project.hasNature(RhapsodyNature.RHAPSODY_NATURE_ID)) {
						RhapsodyNature.removeRhapsodyNature(project, null);
					}

					RhapsodyNature.addRhapsodyNature(project,null);
					
					IProjectNature nature = project.getNature(RhapsodyNature.RHAPSODY_NATURE_ID);
					if (nature instanceof RhapsodyNature){
						RhapsodyNature rhapsodyNature = ((RhapsodyNature) nature);
						rhapsodyNature.setRhpConfigGUID(rhpConfigGUID);						
						rhapsodyNature.setRhapsodyProject(rhpProjectName);
						rhapsodyNature.setRhapsodyComponent(rhpComponentName);
						rhapsodyNature.setRhapsodyConfiguration(rhpConfigName);
						rhapsodyNature.setUserVariables(ideUserVariables);
						
						// The pending page is refreshed only while it is still valid, and then it
						// is cleared so later messages leave it alone; a page that is no longer
						// valid stays registered.
						RhapsodyProjPropertyPage page = PMMessageHandler.getRhapsodyPropertyPage();
						if ((page != null) && (page.isValid())) {
							page.updateFields();
							PMMessageHandler.setRhapsodyPropertyPage(null);
						}
						updateReferencedProjects(project,dependedConfigsIDs);																			
					}									
				} catch (CoreException e) {
					ProjectManagementLog.logException(e);
				}
			}
			if (isNotifyPMListenersNeeded){
			  rplm.fireProjectConnected(ideProjectName, rhpComponentName, rhpConfigName);	
			}
		}
	}
	
	private void updateReferencedProjects(IProject inProject, String configurationIDs){
	  // Listeners may cancel the actual reference update, but fireReferencedProjectsUpdated is
	  // called either way with the same project list.
	  List<IProject> projectsToConnect = WFIUtils.getProjectsByConfigurationIDs(configurationIDs);	
	  
	  RhapsodyListenersManager rplm = ProjectManagementPlugin.getDefault().getRhapsodyListenersManager();
	  boolean isUpdateCancelled = rplm.fireAboutToUpdateReferencedProjects(inProject, projectsToConnect);
	  if (isUpdateCancelled == false){			
		WFIUtils.updateReferencedProjects(inProject,projectsToConnect);
	  }
	  rplm.fireReferencedProjectsUpdated(inProject, projectsToConnect);
	}	
}
