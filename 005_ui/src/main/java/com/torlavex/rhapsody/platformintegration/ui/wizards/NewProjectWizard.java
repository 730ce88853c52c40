package com.torlavex.rhapsody.platformintegration.ui.wizards;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPDiagram;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.platformintegration.ui.PIUtils;
import com.torlavex.rhapsody.platformintegration.workspace.WorkspaceManager;
import com.torlavex.rhapsody.wfi.core.RPAbsEclipseIDEManager;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.RhpCollectionManager;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;


/**
 * This wizard is designated to create a new Rhapsody project
 *
 */
public class NewProjectWizard extends ProjectOperations implements INewWizard {
  private IWorkbench workbench = null;
  private NewProjectWizardPage mainPage = null;

  public NewProjectWizard() {
    super();
    setWindowTitle("New Rhapsody Project");
  }

  @Override
  public boolean performFinish() {
    // check Rhapsody application's presence
    IRPApplication rhpApp = RhapsodyAppManager.getRhapsodyApplication();
    if (rhpApp == null) {
      MessageDialog.openError(null, "New Project", "Rhapsody server is not available.");
      return false;
    }

    String name = mainPage.getProjectName();
    if (name.contains(" ")) {
      MessageDialog.openError(null, "New Project", "Project name cannot contain spaces.");
      return false;
    }

    // The path ends in the project name, so the Rhapsody project goes in a subfolder named after
    // it under the chosen location.
    IPath location = mainPage.getLocationPath().append(mainPage.getProjectName());

    // prepare for creating a new rhp project
    IRPCollection collection = RhpCollectionManager.getCollection();
    if (collection == null) {
      return false;
    }
    // The collection is filled from index 1 to 4, so its size must be set to 4 before any
    // setString call.
    collection.setSize(4);

    // set location
    collection.setString(1, location.toOSString());

    // set project name
    collection.setString(2, name);

    // set default language
    collection.setString(3, mainPage.getLanguage());

    // set default type
    collection.setString(4, mainPage.getTypeName());

    // create new rhp project
    rhpApp.executeCommand("createNewProject", collection, null);

    // free the collection
    RhpCollectionManager.freeCollection(collection);

    // record the relationship between the created rhapsody project and eclipse project handles
    IRPProject activeProject = rhpApp.activeProject();
    if (activeProject != null) {
      // The Eclipse project takes the name Rhapsody reports for the active project, not the typed
      // name, so the two handles stay in step.
      IProject projectHandle = createNewProject(location, activeProject.getName());
      WorkspaceManager wm = WorkspaceManager.getInstance();
      if (wm != null) {
        wm.addToProjectMap(projectHandle, activeProject);

        // open the new Object Model diagram
        RPAbsEclipseIDEManager eidem = RPAbsEclipseIDEManager.getInstance();
        if (eidem != null) {
          IRPDiagram diagram = null;
          // An emptied diagram field falls back to "Model1", the same value the page starts with.
          if (mainPage.getOMDName().equals("")) {
            // use default name for Object Model Diagram
            diagram = activeProject.addObjectModelDiagram("Model1");
          } else {
            // use name user specified
            diagram = activeProject.addObjectModelDiagram(mainPage.getOMDName());
          }
          if (diagram != null) {
            RPAbsEclipseIDEManager.getInstance().openDiagram(diagram);
            diagram.locateInBrowser();
          }
        }
      }

      //switch to the perspective if appropriate
      PIUtils.switchToPerspective(workbench.getActiveWorkbenchWindow());
    }
    // Success is reported even when the Eclipse project could not be created and createNewProject
    // returned null.
    return true;
  }

  /**
   * The workbench stored here is used after finish to switch perspective, so init must run before
   * performFinish.
   */
  public void init(IWorkbench workbench, IStructuredSelection selection) {
    this.workbench = workbench;
  }

  /**
   * The initial names must be set before the page builds its controls, because createControl
   * copies them into the fields once.
   */
  public void addPages() {
    mainPage = new NewProjectWizardPage("Project");
    mainPage.setTitle("Project");
    mainPage.setDescription("Create new project.");
    mainPage.setInitialProjectName("Project");
    mainPage.setInitialOMDName("Model1");
    addPage(mainPage);
  }

}
