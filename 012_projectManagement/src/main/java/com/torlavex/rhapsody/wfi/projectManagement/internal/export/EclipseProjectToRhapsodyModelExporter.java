package com.torlavex.rhapsody.wfi.projectManagement.internal.export;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPComponent;
import com.torlavex.rhapsody.core.IRPConfiguration;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.IRPStereotype;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectDataProvider;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectManagementPlugin;
import com.torlavex.rhapsody.wfi.projectManagement.RhapsodyListenersManager;
import com.torlavex.rhapsody.wfi.projectManagement.internal.PMMessageHandler;
import com.torlavex.rhapsody.wfi.projectManagement.internal.ProjectManagementLog;
import com.torlavex.rhapsody.wfi.projectManagement.internal.export.propertiesModifiers.CRePropertiesModifier;
import com.torlavex.rhapsody.wfi.projectManagement.internal.export.propertiesModifiers.CppRePropertiesModifier;
import com.torlavex.rhapsody.wfi.projectManagement.internal.export.propertiesModifiers.JavaRePropertiesModifier;
import com.torlavex.rhapsody.wfi.projectManagement.internal.export.propertiesModifiers.RePropertiesModifier;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.widgets.Display;

/**
 * An  exporter class for a collection of Eclipse projects to Rhapsody model
 * 
 * 
 */
public class EclipseProjectToRhapsodyModelExporter {

	private List<IResource> selectedResources = null;

	private IRPApplication application = null;

	private IRPProject rhpProject = null;

	private IRPStereotype eclipseConfigStereotype = null;

	private boolean exportReferencedProjects = false;
	
	private boolean exportAsExternalProjects = false;
	
	private boolean openReDialogInRhapsody = false;
	
	private boolean notifiedReSettingsUpdated = false ;
	
	private boolean rhpConfigurationNotExisted = false;
	
	private boolean associateWithOriginalProjectOnExport = false;	
	
	private RePropertiesModifier modifier = null; 

	private final Set<IProject> visitedProjects = new HashSet<IProject>();

	/**
	 * Starts the export of the selected collection of projects.
	 * 
	 */
	public void run() {

		// The export runs later on the UI thread and run() returns at once. The fields are read
		// when the runnable executes, not when run() is called.
		Display display = Display.getDefault();
		if (display != null) {
			display.asyncExec(new Runnable() {
				public void run() {
					// If the application, the model or the selection is unset, nothing happens,
					// and Rhapsody is not brought to the front either.
					if ((application != null) && (rhpProject != null)
							&& (selectedResources != null)) {
						
						// The stereotype must be looked up before exporting because
						// connectProjectToRhapsodyConfiguration attaches it. If no match is found,
						// the field keeps its previous value, which starts as null.
						initEclipseStereotype();
						
						// In these two modes only the first project of the selection is handled,
						// and referenced projects are never collected.
						if (openReDialogInRhapsody || notifiedReSettingsUpdated)
							// Export only one project.
							exportFirstProject();
						else {
							// First collect the projects to be exported and then export them.
							List<IResource> projects = collectProjectsToExport();
							exportProjects(projects);
						}
						
						bringRhapsodyToFront();
					}
				}
			});
		}
	}
	
	/**
	 * Exports only the first project of the selected collection.
	 * Assuring one entry per project. 
	 */
	private void exportFirstProject() {
		Iterator<IResource> it = selectedResources.iterator();
		while (it.hasNext()) {
			IResource res = it.next();
			// Non-project resources are skipped. A selection with no project exports nothing.
			if (res.getType() == IResource.PROJECT ) {
				exportProject((IProject)res);
				break;
			}					
		}		
	}	
	
	/**
	 * Exports the selected collection of projects.
	 * 
	 * @param projects A collection of selected projects.
	 */
	private void exportProjects(List<IResource> projects) {
		Iterator<IResource> it = projects.iterator();
		while (it.hasNext()) {
			// The list comes from collectProjectsToExport, which adds only PROJECT resources, so
			// this cast holds.
			IProject project = (IProject) it.next();
			if (project != null) {
				exportProject(project);
			}
		}		
	}	
	
	/**
	 * Exports an Eclipse projects to Rhapsody model
	 * 
	 * @param project An Eclipse project.
	 */
	private void exportProject(IProject project) {
	    RhapsodyListenersManager mrg = ProjectManagementPlugin.getDefault().getRhapsodyListenersManager();
	    // Check if the exporting process should be stopped.
	    final boolean stopProcess = mrg.fireAboutToExportToRhapsody(project);
	    if (!stopProcess) {
		    String projectName = project.getName();
		    // For example, "my.app.core" becomes "my_app_core".
		    String newRhapsodyName = simplifyName(projectName);
	
			try {
				IRPComponent newlyAddedComponent = null;
				IRPConfiguration newConfiguration = null;			
				// When the RE settings were updated, nothing is added or renamed. Whatever
				// Rhapsody reports as the active component and configuration is used, and modify()
				// is not applied.
				if (!notifiedReSettingsUpdated) {
					// Add new component into Rhapsody model, rename the new configuration
					// and export the Eclipse project to Rhapsody model.
					newlyAddedComponent = addNewComponent(newRhapsodyName, project);
					// This relies on addNewComponent having made the component active. It also
					// sets rhpConfigurationNotExisted, so the check below must stay after this
					// call.
					newConfiguration = renameNewConfiguration(newRhapsodyName);
					
					// Apply the RE settings only to a newly created configuration.
					if (rhpConfigurationNotExisted)
						setConfigurationProperties(newConfiguration, project);
				}
				else {
					// In that stage, the RE settings were updated. It is needed:
					// 1. Export the Eclipse model to Rhapsody.
					// 2. Grab the component and the configuration that were added to the model.
					newlyAddedComponent = rhpProject.getActiveComponent();
					newConfiguration = rhpProject.getActiveConfiguration();
				}
				
				// In dialog mode, importClasses, postModify and the association step are all
				// skipped.
				if (openReDialogInRhapsody)
					// Open RE dialog in Rhapsody
					WFIUtils.openReDialogInRhapsody(projectName);
				else {
					application.importClasses();
					setModifier(newConfiguration, project);
					if(modifier != null)
						modifier.postModify();
					connectProjectToRhapsodyConfiguration(project,
							newlyAddedComponent, newConfiguration);
				} 	
		
			} catch (RuntimeException e) {
				// Only the application's last error text is logged, not the exception. A failing
				// project does not stop the remaining ones.
				String errorMsg = application.getErrorMessage();
				ProjectManagementLog.logInfo(Messages.EclipseProjectToRhapsodyModelExporter_0 + projectName + 
						" Error message: " + errorMsg);  //$NON-NLS-1$
			}
	    }
	    mrg.fireExportToRhapsodyFinished(project);
	}

	/**
	 * Simplifies a given name by replacing '.' characters with '_' characters.
	 * 
	 * @param name
	 *            The name to be simplified.
	 * @return String The new simplified name.
	 */
	private String simplifyName(String name) {
		String newName = name.replace('.', '_');
		return newName;
	}

	/**
	 * Locates the Rhapsody application on the desktop.
	 */
	private void bringRhapsodyToFront() {
		WFIUtils.locateInRhapsody("", "0");
	}

	/**
	 * Adds a new component to Rhapsody model.
	 * 
	 * @param componentName
	 *            The base name of the component; an existing component
	 *            with the resulting name is reused.
	 * @return IRPComponent The new added component.
	 */
	private IRPComponent addNewComponent(String componentName, IProject project) {
		// Prepare the name for the component.
		componentName = componentName + Messages.PropertyValueComponent;
		boolean addCompnentIndeed = true;
		IRPCollection components = rhpProject.getComponents();
		int componentsCount = components.getCount();
		// The collection is indexed from 1 to getCount() inclusive.
		for (int componentIndex = 1; componentIndex <= componentsCount; componentIndex++) {
			IRPComponent component = (IRPComponent) components
					.getItem(componentIndex);
			// The match is exact and case-sensitive.
			if ((component != null) && (component.getName().equals(componentName))) {
				// The component with that name already exists in Rhapsody model;
				// doesn't need to add another one.
				addCompnentIndeed =  false;	
				break;
			}
		}

		// Add a new component to the Rhapsody model 
		// only in the case it doesn't exist already.
		if (addCompnentIndeed) {
			rhpProject.addComponent(componentName);
		}

		// Set the new added to the Rhapsody model component as the active component
		// so it can be used later.
		rhpProject.setActiveComponent(componentName);

		// Get the new added component.
		IRPComponent component = rhpProject.getActiveComponent();
		if (component != null) {
			// Set the new component language according to the language of the Eclipse project.
			ProjectDataProvider provider = ProjectManagementPlugin.getDefault()
			.getProjectDataProvider(project);
			if (provider != null) {
				String type = provider.getProjectType();
				// The provider reports Java projects as "JavaProject", but the language is set as
				// "Java". Other types pass through unchanged.
				if (type.equals("JavaProject")) //$NON-NLS-1$
					type = "Java"; //$NON-NLS-1$
				component.setLanguage(type, 1/* force flag */);
			}
		}
		return component;
	}

	/**
	 * Renames the new added configuration to the component that is active
	 * in the Rhapsody model.
	 * 
	 * @param newName
	 *            The name to be assigned to the new added configuration.
	 */
	private IRPConfiguration renameNewConfiguration(String newName) {
		// Get the active component in Rhapsody model.
		IRPComponent component = rhpProject.getActiveComponent();
		IRPConfiguration configuration = null;

		if (component != null) {
			// At this stage, it is assumed that one configuration
			// exists in the active component of the Rhapsody model.
			configuration = rhpProject.getActiveConfiguration();
			if (configuration != null) {
				// Rename the configuration in the case is has the default name
				// that Rhapsody model assign to a new configuration.
				rhpConfigurationNotExisted = (configuration.getName().equals(Messages.EclipseProjectToRhapsodyModelExporter_14));
				if (rhpConfigurationNotExisted)
					configuration.setName(newName);
			}
		}
		return configuration;
	}
	
	/**
	 * Connects an Eclipse project to the component & the configuration
	 * that were generated after the project export. 
	 * 
	 * @param project The Eclipse project to be connected to Rhapsody model.
	 * @param component The component that was generated after the project export. 
	 * @param configuration The configuration that was generated after the project export. 
	 */
	 private void connectProjectToRhapsodyConfiguration(IProject project, IRPComponent component, IRPConfiguration configuration) {
		// Empty strings are passed on when the component or configuration is null.
		String newProjectName = "";
		String componentGUID = "";
		String componentName = "";

		if (component != null) {
			componentGUID = component.getGUID();
			componentName = component.getName();
			newProjectName = component.getProject().getName();
		}
		
		String configurationGUID = "";
		if (configuration != null) {
			configurationGUID = configuration.getGUID();
		
			// Add eclipseConfig stereotype to the new configuration
			configuration.setStereotype(getEclipseConfigStereotype());
		}
		 
		if (associateWithOriginalProjectOnExport)
			// Associate the Eclipse project with the new added to the Rhapsody model component & configuration.
			PMMessageHandler.connectProjectToRhapsodyConfiguration(project, componentGUID, configurationGUID, true);
		else
			// Create a new Rhapsody project and unit associations.
			createProject(newProjectName, componentName, componentGUID, configurationGUID);
	 }	
	 
	 /**
	  * This queues a second asyncExec from inside the export runnable. The project creation
	  * therefore runs after the whole export loop and bringRhapsodyToFront have finished, not
	  * right after each project.
	  */
	 private void createProject(String newProjectName, String componentName, String componentGUID, String configurationGUID) {
		 Display display = Display.getDefault();
			if (display != null) {
				// These final copies are needed so the anonymous Runnable can capture the values.
				final String projectName = newProjectName;
				final String cmpName = componentName;
				final String cmpGUID = componentGUID;
				final String cfgGUID = configurationGUID;

				display.asyncExec(new Runnable() {
					public void run() {				
						PMMessageHandler.createProject(projectName, cmpName, cmpGUID, cfgGUID);
					}
				});
			}		 
	 }

	/**
	 * Gets the eclipseConfiguration sterotype.
	 * 
	 * @return IRPSterotype eclipseConfigStereotype.
	 */
	private IRPStereotype getEclipseConfigStereotype() {
		return eclipseConfigStereotype;
	}

	/**
	 * Initializes the eclipseConfigStereotype private member by finding the
	 * eclipseConfiguration stereotype between all the stereotypes in the
	 * Rhapsody model.
	 * 
	 */
	private void initEclipseStereotype() {
		IRPCollection collection = rhpProject.getAllStereotypes();
		int count = collection.getCount();
		for (int i = 1; i <= count; i++) {
			IRPStereotype temp = (IRPStereotype) collection.getItem(i);
			if (temp.getName().equals(Messages.EclipseProjectToRhapsodyModelExporter_19)) {
				eclipseConfigStereotype = temp;
				break;
			}
		}
	}
	
	/**
	 * Collects the selected projects to export.
	 * 
	 * @return List<IResource> The projects to export.
	 * 
	 */
	private List<IResource> collectProjectsToExport() {
		// The projects to export collection creation - 
		// the basic building block of the export functionality.
		List<IResource> projectsToExport = new	ArrayList<IResource>();
		visitedProjects.clear();
		// Referenced projects are added before the project that references them, and a project
		// already in the list is not added again.
		Iterator<IResource> it = selectedResources.iterator();
		while (it.hasNext()) {
			IResource res = it.next();
			if (res.getType() == IResource.PROJECT) {
				IProject project = (IProject)res;
				// First, add the referenced projects if needed.
				if (exportReferencedProjects)
					addReferencedProjects(projectsToExport, project);
				
				// Add the project to the collection only if it doesn't exist there.
				if (!projectsToExport.contains(project))
			        projectsToExport.add(project);
			}
		}
		return projectsToExport;
	}
	
	/**
	 * Adds the referenced projects to the collection that holds the
	 * projects to export.
	 * 
	 * @param projectsToExport The collection that holds the projects to export.
	 * @param project An Eclipse project that is registered in the selected projects collection.
	 * 
	 */
	private void addReferencedProjects(List<IResource> projectsToExport, IProject project) {
		IProject [] referencedProjects;
		if (!visitedProjects.add(project))
			return;
		try {
			referencedProjects = project.getReferencedProjects(); 
		 
			if (referencedProjects != null) {
			    // The walk is depth-first, so every project follows the projects it references.
			    for ( int i = 0; i < referencedProjects.length; i++ ) {
			    	// First add the inner referenced projects if needed.
			        addReferencedProjects(projectsToExport, referencedProjects[i]);
			        
					// Add the project to the collection only if it doesn't exist there.
			        if ( !projectsToExport.contains(referencedProjects[i]) )
			            projectsToExport.add(referencedProjects[i]);
			    }			
			}				
		} catch (CoreException e) { }
	}	
	
	/**
	 * Creates the modifier that will be responsible to assign the Eclipse project properties
	 * to the proper configuration in Rhapsody model, based on the project type.
	 * 
	 * @param configuration The configuration to assign the properties. 
	 * @param project The Eclipse project to use for retrieving the properties.
	 * 
	 */
	private void setModifier(IRPConfiguration configuration, IProject project) {
		if (configuration != null) {
			ProjectDataProvider provider = ProjectManagementPlugin.getDefault()
				.getProjectDataProvider(project);
			
			if (provider != null) {
				// The field is reset before choosing, so an unsupported type leaves no modifier
				// from a previous project.
				modifier = null;
				
				String type = provider.getProjectType();
				// Types other than "C++", "C" and "JavaProject" get no modifier, so no RE
				// properties are applied for them.
				if (type.equals("C++")) //$NON-NLS-1$
					modifier = new CppRePropertiesModifier();
				else if (type.equals("C")) //$NON-NLS-1$
					modifier = new CRePropertiesModifier();
				else if (type.equals("JavaProject")) //$NON-NLS-1$
					modifier = new JavaRePropertiesModifier();
				if(modifier != null) {
					modifier.setConfiguration(configuration);
					modifier.setProject(project);
					modifier.setProvider(provider);
					modifier.setExportAsExternalProjects(exportAsExternalProjects);
					modifier.setRhpProject(rhpProject);
				}
			}						
		}	
	}
	
	/**
	 * Modifies the new added to Rhapsody model configuration according
	 * to the Eclipse project properties.
	 * 
	 * @param configuration The configuration to assign the properties. 
	 * @param project The Eclipse project to use for retrieving the properties.
	 * 
	 */
	private void setConfigurationProperties(IRPConfiguration configuration, IProject project) {
		// First set the proper Re modifier.
		setModifier(configuration, project);
		
		// modify() runs before application.importClasses(), while postModify() runs after it, on a
		// freshly built modifier.
		if(modifier != null)
			modifier.modify();
	}
	
	// Public API
	
    /**
     * Sets the selected projects to export.
     * 
     * @param selection The projects to export.
     */
	public void setSelectedResources(List<IResource> selection) {
		this.selectedResources = selection;
	}

    /**
     * Sets the Rhapsody application instance which will handle the export
     * of the selected projects.
     * 
     * @param app An instance of Rhapsody application.
     */
	public void setRhapsodyApplication(IRPApplication app) {
		this.application = app;
	}

    /**
     * Sets the active Rhapsody model to which the selected projects 
     * will be exported.
     * 
     * @param project An active model in Torlavex Rhapsody tool.
     */
	public void setRhapsodyActiveProject(IRPProject project) {
		this.rhpProject = project;
	}

    /**
     * Sets the flag that indicates if the referenced projects should also be exported.
     * 
     * @param exportReferencedProjects The flag.
     */
	public void setExportReferencedProjects(boolean exportReferencedProjects) {
		this.exportReferencedProjects = exportReferencedProjects;
	}
	
	/**
	 * Sets the flag that indicates if the selected projects should be exported as Rhapsody External projects.
	 *
	 * @param exportAsExternalProjects The flag.
	 */
	public void setExportAsExternalProjects(boolean exportAsExternalProjects) {
		this.exportAsExternalProjects = exportAsExternalProjects;
	}
	
	/**
	 * Sets the flag that indicates if the 'Model Export' dialog should be opened in Rhapsody. 
	 * 
	 * @param openReDialogInRhapsody The flag:
	 *       true, if the 'Model Export' dialog should be opened in Rhapsody;
	 *       otherwise false.
	 */
	public void setOpenREDialogInRhapsody(boolean openReDialogInRhapsody) {
		this.openReDialogInRhapsody = openReDialogInRhapsody;		
	}
	
	/**
	 * When true, run() exports only the first project and reuses the active component and
	 * configuration.
	 */
	public void setNotifiedReSettingsUpdated(boolean notifiedReSettingsUpdated) {
		this.notifiedReSettingsUpdated = notifiedReSettingsUpdated;		
	}
	
	/**
	 * This chooses between associating the original Eclipse project and creating a new Rhapsody
	 * project.
	 */
	public void setAssociateWithOriginalProjectOnExport(boolean associate) {
		this.associateWithOriginalProjectOnExport = associate;
	}		
}
