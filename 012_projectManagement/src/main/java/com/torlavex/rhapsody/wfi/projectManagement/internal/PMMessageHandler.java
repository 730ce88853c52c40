/*
 * Routes incoming messages from the messaging layer to project-management actions in the Eclipse
 * workspace, and offers static helpers that build outgoing messages and send them through the
 * MessageDispatcher singleton. handleMessage picks a branch by the message's runtime type. Most
 * branches build a worker object (ProjectCreator, ProjectAssociator, RemoveProjectExecutor,
 * RefreshProjectJob, ProjectBuilderJob) from the message and run or schedule it. The
 * export-association setting is kept as a property on the active Rhapsody project. A static
 * property-page reference is shared state: refreshProjectNature stores it, and ProjectAssociator
 * reads and clears it after it applies an RhpConfigInfo.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.RhapsodyRuntimeException;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.messaging.dispatchers.IMessageHandler;
import com.torlavex.rhapsody.wfi.messaging.dispatchers.MessageDispatcher;
import com.torlavex.rhapsody.wfi.messaging.messages.BringIDEToFront;
import com.torlavex.rhapsody.wfi.messaging.messages.BuildIDEProject;
import com.torlavex.rhapsody.wfi.messaging.messages.CreateProject;
import com.torlavex.rhapsody.wfi.messaging.messages.CreateProjectReply;
import com.torlavex.rhapsody.wfi.messaging.messages.DebugLastLaunched;
import com.torlavex.rhapsody.wfi.messaging.messages.ImportFromEclipse;
import com.torlavex.rhapsody.wfi.messaging.messages.OpenDebugDialog;
import com.torlavex.rhapsody.wfi.messaging.messages.OpenRunDialog;
import com.torlavex.rhapsody.wfi.messaging.messages.RefreshIDEProject;
import com.torlavex.rhapsody.wfi.messaging.messages.RemoveProject;
import com.torlavex.rhapsody.wfi.messaging.messages.RhpConfigInfo;
import com.torlavex.rhapsody.wfi.messaging.messages.RhpConfigInfoRequest;
import com.torlavex.rhapsody.wfi.messaging.messages.RoundtripFile;
import com.torlavex.rhapsody.wfi.messaging.translators.IMessage;
import com.torlavex.rhapsody.wfi.messaging.translators.InvalidFieldNameException;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectDataProvider;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectManagementPlugin;
import com.torlavex.rhapsody.wfi.projectManagement.internal.export.EclipseProjectToRhapsodyModelExporter;
import com.torlavex.rhapsody.wfi.utils.RhapsodyNature;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.debug.ui.actions.DebugAction;
import org.eclipse.debug.ui.actions.OpenLaunchDialogAction;
import org.eclipse.swt.widgets.Display;

public class PMMessageHandler implements IMessageHandler {

	/**
	 * Property key that is read and written on the active Rhapsody project; this class writes only
	 * the strings "True" or "False" to it.
	 */
	static final String PROP_AssociateWithOriginalProjectOnExport = "Eclipse.Export.AssociateWithOriginalProjectOnExport";
	static Display display = null;
        /**
         * Property page most recently registered by refreshProjectNature; access goes through the
         * synchronized accessors, and ProjectAssociator resets it to null after updating the page.
         */
        private static RhapsodyProjPropertyPage _propertyPage = null;

	/**
	 * Handle the following messages:
	 * CreateProject,RhpConfigInfo,BringIDEToFront,RemoveProject,RefreshIDEProject,BuildIDEProject,
	 * OpenDebugDialog,DebugLastLaunched,OpenRunDialog,ImportFromEclipse.
	 */
	public void handleMessage(IMessage  message ) {
		// The first instanceof test that matches wins; a message of any other type falls through
		// every branch and is ignored.
		if ( message instanceof CreateProject){
			createProject((CreateProject)message);
		} else if ( message instanceof RhpConfigInfo){
			associateProjectToRhpConfig((RhpConfigInfo) message);
		} else if (message instanceof BringIDEToFront){
			bringIDEToFront((BringIDEToFront) message);
		} else if (message instanceof RemoveProject){
			removeProject((RemoveProject)message);
		} else if (message instanceof RefreshIDEProject){
			refreshIDEProject((RefreshIDEProject)message);
		} else if (message instanceof BuildIDEProject) {
			buildProject((BuildIDEProject) message);
		} else if (message instanceof OpenDebugDialog) {
                    // The launch-dialog branches first raise the workbench with a null message,
                    // then run standard Eclipse debug UI actions; the launch group ID chooses
                    // between the debug dialog and the run dialog.
                    bringIDEToFront(null);
                    new OpenLaunchDialogAction("org.eclipse.debug.ui.launchGroup.debug").run();
		} else if (message instanceof DebugLastLaunched) {
                    bringIDEToFront(null);
                    new DebugAction().run(null);
		} else if (message instanceof OpenRunDialog) {
                    bringIDEToFront(null);
                    new OpenLaunchDialogAction("org.eclipse.debug.ui.launchGroup.run").run();
		} else if (message instanceof ImportFromEclipse) {
		    importFromEclipse((ImportFromEclipse)message);
		}
	}

	/**
	 * Returns null when no Rhapsody application is available or when it reports no active project.
	 */
	public static IRPProject getActiveProject() {
		IRPApplication app;
		IRPProject proj = null;

		app = RhapsodyAppManager.getRhapsodyApplication();
		if (app != null) {
			proj = app.activeProject();
		}
	
		return proj;
	}

	/**
	 * Defaults to true when there is no active project; otherwise the comparison is exact and
	 * case-sensitive, so "True" gives true while "true" or "False" give false.
	 */
	public static boolean isAssociateWithOriginalProjectOnExport() {
		String val = "True";	// default value
		boolean eval = true;	// default value
		IRPProject proj = getActiveProject();

		if (proj != null) {
			val = proj.getPropertyValue(PROP_AssociateWithOriginalProjectOnExport);
			eval = val.equals("True");
		}

		return eval;
	}

	/**
	 * Writes only when the requested value differs from the current reading; with no active
	 * project the reading defaults to true and the write is skipped in any case.
	 */
	public static void setAssociateWithOriginalProjectOnExport(boolean value) {
		boolean oldValue = isAssociateWithOriginalProjectOnExport();
		String val;
		IRPProject proj;

		if (oldValue != value) {
			proj = getActiveProject();
			if (proj != null) {
				val = value ? "True" : "False";
				proj.setPropertyValue(PROP_AssociateWithOriginalProjectOnExport, val);
			}
		}
	}

	/**
	 * Exports the named Eclipse project to the active Rhapsody project when the
	 * settings were updated, otherwise runs the export action interactively.
	 * @param message
	 */
	private void importFromEclipse (ImportFromEclipse message) {
		String ReSettingsUpdated = null;
		String ideProjectName = null;
		try {
			ReSettingsUpdated = message.getFieldValue("ReSettingsUpdated");
			ideProjectName = message.getFieldValue("ideProjectName");
		} catch (InvalidFieldNameException e) {
			ProjectManagementLog.logException("Cannot import from Eclipse properlly.", e);
		}
		// Exactly "true" selects the non-interactive path, which sets up an exporter with the
		// Rhapsody application, its active project, the one named Eclipse project and the current
		// association flag; any other value raises the workbench and runs the export action
		// delegate interactively.
		if (ReSettingsUpdated.equals("true")) {
		    try {
			    IRPApplication rpApp = RhapsodyAppManager.getRhapsodyApplication();
			    if (rpApp != null) {
				    IRPProject prj = rpApp.activeProject();
				    // The workspace root returns a project handle for any name, whether or not
				    // that project exists in the workspace.
				    IProject eclProj = ResourcesPlugin.getWorkspace().getRoot().getProject(ideProjectName);
				    List<IResource> selectedProjects = new ArrayList<IResource>();
				    selectedProjects.add(eclProj);
				    EclipseProjectToRhapsodyModelExporter exporter = new EclipseProjectToRhapsodyModelExporter();
				    exporter.setRhapsodyApplication(rpApp);
				    exporter.setRhapsodyActiveProject(prj);
				    exporter.setSelectedResources(selectedProjects);
				    exporter.setNotifiedReSettingsUpdated(true);
				    exporter.setAssociateWithOriginalProjectOnExport(isAssociateWithOriginalProjectOnExport());
				    exporter.run();
			    }
		    } catch (RhapsodyRuntimeException e) {
		    	ProjectManagementLog.logException(e);
		    }
		} else {
			bringIDEToFront(null);
			ExportToRhapsodyModelActionDelegate exporter = new ExportToRhapsodyModelActionDelegate();
			exporter.run(null);
		}
	}
	/**
	 * build the Eclipse project according to the configuration
	 * @param message
	 */ 
	private synchronized void buildProject (BuildIDEProject message){
		ProjectBuilderJob pbj = new ProjectBuilderJob(message);
		boolean orig = true;
		orig = WFIUtils.enableAutoBuild (false);
		try {
		    // Giving the job the workspace build rule stops it from running at the same time as
		    // other jobs that hold a conflicting rule.
		    pbj.setRule (ResourcesPlugin.getWorkspace().getRuleFactory().buildRule());	/* make it a 'build' job */
		    pbj.setUser (true);	/* make the scheduler think this is a user job so that status will update properly */
		    pbj.schedule();	/* kick it off */
		} catch (Exception e) {
			ProjectManagementLog.logException("Exception while building project", e);
		} finally {
			WFIUtils.enableAutoBuild (orig);
		}
	}
	
	/**
	 * refresh the Eclipse project. 
	 * @param message
	 */
	private void refreshIDEProject(RefreshIDEProject message){
		// run() is called directly, so the refresh runs synchronously on the caller's thread.
		new RefreshProjectJob(message).run();
	}
	
/**
 * Stores the page first, so it is remembered even when the project has no Rhapsody nature; only
 * when the nature is present is a RhpConfigInfoRequest sent with the project name and its stored
 * configuration GUID.
 */
static public void refreshProjectNature(RhapsodyProjPropertyPage propertyPage, IProject project){
	
            setRhapsodyPropertyPage(propertyPage);
            RhapsodyNature nature = WFIUtils.getRhapsodyNature(project);
            if (nature != null) {
                String ideProjectName = nature.getProject().getName();
                String rhpConfigGUID = nature.getRhpConfigGUID();
                RhpConfigInfoRequest request = new RhpConfigInfoRequest();
                try {
                    request.setFieldValue("ideProjectName", ideProjectName);
                    request.setFieldValue("rhpConfigGUID", rhpConfigGUID);
                    MessageDispatcher.instance().sendMessage(request);
                } catch (InvalidFieldNameException e) {
                    ProjectManagementLog.logException(e);
                }
            }    	
    }
	
	/**
	 * Associates an Eclipse project to a Rhapsody configuration.
	 * @param message
	 */
	
	private void associateProjectToRhpConfig(RhpConfigInfo message){
            // The association runs synchronously on the thread that handles the message.
            ProjectAssociator associator = new ProjectAssociator(message);
		if (associator != null) {
			associator.run();
		}
	}
	
	
	/**
	 * Brings the Eclipse workbench to top of screen.
	 */
	private void bringIDEToFront(BringIDEToFront message) {
            // Accepts a null message; the launch branches in handleMessage call it this way only
            // to raise the workbench.
            BringIDEToFrontExecutor executor = new BringIDEToFrontExecutor(message);
            executor.execute();
	}
	
	/**
	 * Handles a request to remove a project from a Rhapsody configuration.
	 * @param message
	 */
	private void removeProject(RemoveProject message) {
            // Runs the removal synchronously on the handling thread.
            RemoveProjectExecutor projectExecutor = new RemoveProjectExecutor(message);
            if (projectExecutor != null) {
                projectExecutor.run();
            }
	}


	/**
	 * Creates an Eclipse project.
	 * @param message
	 */
	public static void createProject(CreateProject message) {
		ProjectCreator creator = new ProjectCreator(message);
		if (creator != null) {
			creator.run();
		}
	}

	/**
	 * Wraps four values in a CreateProject message and sends it through the same path as an
	 * incoming message; if a field name is rejected, the error is logged and the message still
	 * goes on with the fields already set.
	 */
	public static void createProject(String rhpProjectName, String rhpCompName, String rhpCompGUID,
        String rhConfigGUID) {
	    CreateProject message = new CreateProject(); 
	    try {
			message.setFieldValue("rhpProject", rhpProjectName);
			message.setFieldValue("rhpComponent", rhpCompName);
			message.setFieldValue("rhpComponentID", rhpCompGUID);
			message.setFieldValue("rhpConfigurationID", rhConfigGUID);
	    } catch (InvalidFieldNameException e) {
		ProjectManagementLog.logException(e);
	    }
	    createProject(message);
	}
	
	/**
	 * Static synchronized accessors lock on the class, so a store from refreshProjectNature and a
	 * read from ProjectAssociator never interleave.
	 */
	static public synchronized RhapsodyProjPropertyPage getRhapsodyPropertyPage() {
		return _propertyPage;
	}

	
	static public synchronized void setRhapsodyPropertyPage(RhapsodyProjPropertyPage propertyPage) {
		_propertyPage = propertyPage;
	}
        /**
         * Update the Configurations information in Rhapsody.
         * @param project
         */
public static void updateRhapsodyEclipseConfig(IProject project) {
    // Does nothing for a null project; if the nature lookup throws, the nature stays null and the
    // instanceof check below skips sending.
    if (project != null) {
	IProjectNature nature = null;
	try {
	    nature = project.getNature(RhapsodyNature.RHAPSODY_NATURE_ID);
	} catch (CoreException e1) {
	    ProjectManagementLog.logException(e1);
	}
	if((nature instanceof RhapsodyNature)) {
	    IMessage message = new RhpConfigInfo();
	    try {
		RhapsodyNature rhapsodyNature = (RhapsodyNature) nature;
		String rhpConfigGUID = rhapsodyNature.getRhpConfigGUID();
		String rhpProjectName = rhapsodyNature.getRhapsodyProject();
		String rhpComponentName = rhapsodyNature.getRhapsodyComponent();
		String rhpConfigName = rhapsodyNature.getRhapsodyConfiguration();
		message.setFieldValue("ideProjectName", project.getName());
		message.setFieldValue("rhpConfigGUID", rhpConfigGUID);
		message.setFieldValue("rhpComponentName", rhpComponentName);
		message.setFieldValue("rhpProjectName", rhpProjectName);
		message.setFieldValue("rhpConfigName", rhpConfigName);
		MessageDispatcher.instance().sendMessage(message);
	    } catch (InvalidFieldNameException e) {
		    ProjectManagementLog.logException(e);
	    }
	}
    }
}
        /**
         * Removes the Rhapsody configuration from the Eclipse project.
         * @param project
         * @param rpyGUID
         */
public static void removeRhapsodyEclipseConfig(IProject project, String rpyGUID) {
	String projectName = project.getName();
	String rhpGUID = rpyGUID;
	// A null GUID argument makes the method fall back to the configuration GUID stored on the
	// project itself.
	if(rhpGUID == null)
	{
		rhpGUID = WFIUtils.getRhpConfigGUID(project);
	}
		
	try {
		RemoveProject message = new RemoveProject();
		message.setFieldValue("ideProject", projectName);
		message.setFieldValue("rhpConfigGUID", rhpGUID);
		MessageDispatcher.instance().sendMessage(message);
	} catch (InvalidFieldNameException e) {
		ProjectManagementLog.logException(e);
	}
}
public static void roundtripFile(String filePath, IProject project, boolean bAdded) {
 
  // Skips a null or empty path; the file is also skipped later when the project has no
  // configuration GUID or an empty one.
  if (filePath == null || filePath.equals(""))
	  return;

  String rpyGUID = WFIUtils.getRhpConfigGUID(project);
  String bAddedString = "false";
  // The flag is sent as text, "true" when the file was added and "false" otherwise.
  if(bAdded)
  {
	  bAddedString = "true";
  }
  if(rpyGUID != null && !rpyGUID.equals(""))
  {
	  try {
		  RoundtripFile message = new RoundtripFile();
		  message.setFieldValue("filePath", filePath);
		  message.setFieldValue("rhpConfigGUID", rpyGUID);
		  message.setFieldValue("isFileAdded", bAddedString);
          MessageDispatcher.instance().sendMessage(message);
	  } catch (InvalidFieldNameException e) {
		  ProjectManagementLog.logException(e);
	  }
  }
}

public static void roundtripFile(IFile file) {
	String filePath = WFIUtils.getPath(file);
	if (filePath == null || filePath.equals("")) {
		return;
    }
				
	// This overload always reports the file as not added.
	roundtripFile(WFIUtils.getPath(file), file.getProject(), false);
}

/**
 * Sends a CreateProjectReply describing the project; the IDE name is "Eclipse" unless a nature ID
 * contains "windriver". For example, with natures {"x.cnature", "a.windriver.b"} the second entry
 * matches, so ide becomes "Workbench" and the loop stops.
 */
public static void connectProjectToRhapsodyConfiguration(IProject project, String rhpComponentID, String rhpConfigurationID, boolean addSrcDirs) {
	String ide = "Eclipse";
	// Stays empty unless the windriver branch finds a data provider.
	String ideProjectType = "";
	String srcFolders = "";

	if (null == project) {
		ProjectManagementLog.logInfo("No Project Created");
		return;
	}

	ProjectDataProvider provider = ProjectManagementPlugin.getDefault().getProjectDataProvider(project);
	String[] natureIdsArray = null;

	try {
		natureIdsArray = project.getDescription().getNatureIds();
		boolean isWD = false;
		for (int i = 0; i < natureIdsArray.length && isWD == false; i++) {
			if (natureIdsArray[i].indexOf("windriver") != -1) {
				isWD = true;
				ide = new String("Workbench");
				provider = ProjectManagementPlugin.getDefault().getProjectDataProvider(project);
				if (provider != null ) {
					ideProjectType = provider.getProjectType();
				}
			}
		}
	} catch (CoreException ce) {
		ProjectManagementLog.logException("Error querying natures ",ce);
	}


	CreateProjectReply createReply = new CreateProjectReply();
	IPath path = project.getLocation();
	// getLocation can return null when the project's location cannot be determined, and in that
	// case "unspecified" is sent.
	String projectPath = "unspecified";
	if (path != null) {
		projectPath = path.toString();
	}

	String workspacePath = ResourcesPlugin.getWorkspace().getRoot().getLocation().toString();;

	// Source folders are added only when the caller asks for them and a data provider exists;
	// otherwise an empty string is sent.
	if (null != provider && addSrcDirs) {
		srcFolders = provider.getProjectSourceFolder(project, false);
	}

	try {
		createReply.setFieldValue("ideProject", project.getName());
		createReply.setFieldValue("ideWorkspace", workspacePath);
		createReply.setFieldValue("ide", ide);
		createReply.setFieldValue("ideProjectPath", projectPath);
		createReply.setFieldValue("rhpComponentID", rhpComponentID);
		createReply.setFieldValue("rhpConfigurationID", rhpConfigurationID);
		createReply.setFieldValue("ideProjectType", ideProjectType);
		createReply.setFieldValue(CreateProjectReply.IDE_PRJ_SRC_FOLDER, srcFolders);
	} catch (InvalidFieldNameException e) {
		ProjectManagementLog.logException(e);
	}
	// The reply is sent even if setting one of its fields failed.
	MessageDispatcher.instance().sendMessage(createReply); 
}
}
