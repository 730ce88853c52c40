package com.torlavex.rhapsody.wfi.projectManagement;

import java.util.List;

import org.eclipse.core.resources.IProject;

/**
 * This interface serves as an abstract interface which WFI solution providers can implement
 * in order to hook into the Eclipse <-> Rhapsody project connection process.
 * WFI solution providers can register their own implementation of this interface according to the
 * contracts  which are defined by this interface class.
 */
public interface IRhapsodyProjectManagementListener
{	
	/**
	 * The method is called in the beginning of the operation to create new Rhapsody project.
	 * @return true - to cancel the operation; false - to continue
	 */
	boolean aboutToCreateProject();
	
	/**
	 * The method is called after the creation of the Rhapsody project finished sucessfully.
	 * @param project Reference to the newly created Workspace(Eclipse) project.
	 */	
	void projectCreated(IProject projectResource);       

	
	/**
	 * The method is called in the beginning of operation to connect an existing Rhapsody project.
	 * @param projectName Name of connected Rhapsody project.
	 * @return true - to cancel the operation; false - to continue.
	 */	
	boolean aboutToConnectProject(String projectName, String projectType, String projectConfigurationName);

	/**
	 * The method is called after the connection operation finished sucessfully.
	 * @param projectName Name of connected Rhapsody project.
	 */	
	void projectConnected(String projectName, String projectType, String projectConfigurationName );
	
	/**
	 * The method is called in the beginning of the operation to disconnect a connected Rhapsody project.
	 * @param project Reference to the Workspace(Eclipse) project to be disconnected.
	 * @return true - to cancel the operation; false - to continue.
	 */
	boolean aboutToDisconnectProject(IProject projectResource);

	/**
	 * The method is called after the disconnection operation finished sucessfully.
	 * @param project Reference to the Workspace(Eclipse) project to be disconnected.
	 */
	void projectDisconnected(IProject rhpProject);
	
	/**
	 * The method is called in the beginning of the operation to update project's build / compilation settings.
	 * @param project Reference to the Workspace(Eclipse) project on which build settings are updated.
	 * @return true - to cancel the operation; false - to continue
	 */
	boolean aboutToUpdateBuildSettings(IProject projectResource);
	
	/**
	 * The method is called after the project's build settings are updated sucessfully.
	 * @param project Reference to the Workspace(Eclipse) project on which build settings are updated.
	 */
	void buildSettingsUpdated(IProject projectResource);

	/**
	 * The method is called in the beginning of the operation to build the project.
	 * @param project Reference to the Workspace(Eclipse) project.
	 * @return true - to cancel the operation; false - to continue
	 */
	boolean aboutToBuildProject(IProject projectResource);

	/**
	 * The method is called after project's build is finished sucessfully.
	 * @param project Reference to the Workspace(Eclipse) project.
	 */
	void projectBuildFinished(IProject projectResource);
	
	/**
	 * The method is called in the beginning of the operation to refresh the project to the Rhapsody tree.
	 * @param project Reference to the Workspace(Eclipse) project.
	 * @return true - to cancel the operation; false - to continue
	 */
	boolean aboutToRefreshProject(IProject projectResource);
	
	/**
	 * The method is called after the project refresh operation finished sucessfully.
	 * @param project Reference to the Workspace(Eclipse) project.
	 */
	void projectRefreshed(IProject projectResource);
	
	/**
	 * The method is called in the beginning of the operation to export the entire Eclipse project 
	 * and all of its sub elements to the Rhapsody tree.
	 * @param project Reference to the Rhapsody project.
	 * @return true - to cancel the operation; false - to continue
	 */
	boolean aboutToExportToRhapsody(IProject projectResource);
	
	/**
	 * The method is called after the the entire export to Rhapsody operation finished sucessfully.
	 * @param project Reference to the Rhapsody project.
	 */
	void exportToRhapsodyFinished(IProject projectResource);
	
	/**
	 * The method is called when the implementation is about to open the Eclipse IDE.
	 * The parameter indicates why the Eclipse IDE should bo brought to front. 
	 * @param source is always not null or empty. Initialized with why Eclipse should be opened
	 * @return if the listener wants to cancel future listeners, this method will preform the required actions
	 * (for example change the source to a different value) and will then return true. If there's no need to
	 * cancel future listeners, a return value of false must be returned
	 */
	boolean aboutToBringEclipseToFront(String source);
	
	/**
	 * The method is called before the project references management execute the operation
	 * to update project's referenced libraries settings (according to link table of project in Rhapsody)
	 * @param project Reference to the Workspace(Eclipse) project for which referenced projects setting should be updated.
	 * @param the list of referenced IProject objects, the method may reomve and add items to this list
	 * @return true - to cancel the operation; false - to continue
	 */
	boolean aboutToUpdateReferencedProjects(IProject projectResource, List referencedProjects);
	
	/**
	 * The method is called after project references management execute the operation
	 * to update project's referenced libraries settings (according to link table of project in Rhapsody)
	 * @param project Reference to the Workspace(Eclipse) project for which referenced projects setting was updated.
	 * @param the list of referenced IProject objects after update, the method may NOT reomve and add items to this list
	 */
	void referencedProjectsUpdated(IProject projectResource, List referencedProjects);	
	
};
