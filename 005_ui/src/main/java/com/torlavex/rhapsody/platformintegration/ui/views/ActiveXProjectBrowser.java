/*
 * Embeds the modeling application's browser control in an Eclipse view and ties the view's save
 * and dirty state to the workspace manager's active project. createPartControl opens the embedded
 * control, reads the project's recursive modified flag and registers toolbar and global action
 * handlers. Refresh re-reads that flag, fires a dirty-property change when it flips, and enables
 * the close-project handler only while a project element is selected. doSave saves and then
 * refreshes. doSaveAs asks for a target file, checks the target directory through a temporary
 * workspace project, saves the model there, and replaces the temporary project with a permanent
 * one mapped to the active project.
 */
package com.torlavex.rhapsody.platformintegration.ui.views;

import com.torlavex.rhapsody.core.IRPAXViewCtrl;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.platformintegration.ui.PlatformIntegrationPlugin;
import com.torlavex.rhapsody.platformintegration.ui.actions.RhpCloseProjectAction;
import com.torlavex.rhapsody.platformintegration.ui.actions.RhpLinkWithEditorAction;
import com.torlavex.rhapsody.platformintegration.ui.actions.RhpLocateinModelAction;
import com.torlavex.rhapsody.platformintegration.ui.actions.RhpOpenPropertiesAction;
import com.torlavex.rhapsody.platformintegration.ui.browser.RhpElelemtChangeEvent;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpEclipsePart;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpEclipseViewPart;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpHelpListener;
import com.torlavex.rhapsody.platformintegration.workspace.WorkspaceManager;
import com.torlavex.rhapsody.wfi.core.ActiveXContainer;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.RhpCollectionManager;
import com.torlavex.rhapsody.wfi.core.Utilities;

import java.io.File;
import java.net.URI;
import java.util.List;

import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.ide.IDEActionFactory;
import org.eclipse.ui.part.IShowInTarget;
import org.eclipse.ui.part.ShowInContext;

public class ActiveXProjectBrowser
        extends RhpEclipseViewPart
        implements RhpEclipsePart, ISaveablePart2, IShowInTarget {
    /**
     * Stays null until createPartControl succeeds; setFocus, nullifyBrowser and deNullifyBrowser
     * check it so that they do nothing before then.
     */
    private IRPAXViewCtrl activeXView = null;
    /**
     * Cached dirty state returned by isDirty; only createPartControl and Refresh update it, so the
     * workbench sees a change only after a Refresh.
     */
    private boolean isProjectModified = false;

    private ActiveXContainer mContainer = null;

    @Override
    public void doSave(IProgressMonitor monitor) {
         IRPProject activeProject = WorkspaceManager.getInstance().getActiveProject();
         if (activeProject != null) {
             activeProject.save();
             // Refresh re-reads the modified flag after saving and fires PROP_DIRTY if the save
             // cleared it.
             Refresh();
         }
    }

    @Override
    public void doSaveAs() {
		IPath saveAsProjectLocation = null;
		IProject project = null;
		String projectName = null;
		IPath rhpLocation = null;
		String rhpPathName = null;
		
		IRPProject activeProject = WorkspaceManager.getInstance().getActiveProject();
		// As in doSave, Save As does nothing when no project is open.
		if (activeProject == null) return;
		String activeProjectName = activeProject.getName();
		// The Eclipse project is looked up by the model's name; without one, Save As returns
		// silently.
		IProject activeProjectEclipse = WorkspaceManager.getInstance().getEclipseProject(activeProjectName);
		
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		if (workspace == null) return;
        IWorkspaceRoot root = workspace.getRoot();
        
        if (activeProjectEclipse == null) return;
                
        URI activeProjectEclipseUri = activeProjectEclipse.getLocationURI();
        
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        
        if (window == null) return;

		FileDialog dialog = new FileDialog(window.getShell(), SWT.SAVE);
		dialog.setText("Save Rhapsody Project As...");
		dialog.setFilterExtensions(new String[] { "*.rpy" });
		
    	// Repeats the dialog until the user cancels, which returns, or picks a directory that
    	// passes both checks; a same-directory pick or an invalid location shows a message and
    	// prompts again.
    	boolean loopFlag = true;
    	while (loopFlag) {
	        rhpPathName = dialog.open();
            if (rhpPathName == null)
                return;

            File f = new File(rhpPathName);
            // The project location is the directory holding the chosen file, not the file itself.
            rhpLocation = new Path(f.getParent());
            
            if (root == null) return;

            // Drops the ".rpy" extension when present: "Model.rpy" gives "Model". A name without
            // the extension is used as it is.
            String fileName = f.getName();
            projectName = fileName.toLowerCase().endsWith(".rpy") ? fileName.substring(0, fileName.length()-4) : fileName;

    		// Compares the two directories in OS form: with the active project at C:\m\A, choosing
    		// C:\m\A\Copy.rpy gives C:\m\A on both sides, so a warning is shown.
    		if (new Path(activeProjectEclipseUri.getPath()).toOSString().equals(rhpLocation.toOSString()))   {
    			MessageDialog.openWarning(null, "Save As...", "Please save project to a different directory.");
    			continue;
    		}
    		
			saveAsProjectLocation = rhpLocation;
    		// validateProjectLocation needs an IProject, so a throwaway project named with a
    		// ".Temporary" suffix (for example "Model.Temporary") is created and opened first.
    		project = root.getProject(projectName + ".Temporary"); 
    		
    		if(project != null) {
				try {
					if (!project.exists())
						project.create(null);
					if (!project.isOpen())
						project.open(null);

					IStatus result = project.getWorkspace().validateProjectLocation(
							project, saveAsProjectLocation);
					if (!result.isOK()) {
						MessageDialog.openError(null, "ResourceException", result.getMessage());
						// On a rejected location the temporary project is closed and deleted with
						// its contents before the next prompt.
						project.close(null);
						project.delete(true, true, null);
						continue;
					}
					// This is the loop's only exit; the temporary project stays open for the copy
					// below.
					loopFlag = false;
					
				} catch (CoreException e1) {
					// A CoreException here aborts before the model is saved.
					e1.printStackTrace();
					return;
				}
    		}
    	}
     
		// The model is saved only after the location passed validation; the old name is then
		// dropped from the project map so that the new Eclipse project can be mapped.
		activeProject.saveAs(rhpPathName);
		
		WorkspaceManager.getInstance().removeFromProjectMap(activeProjectName);
		
        try {
			IProjectDescription projDes = workspace.newProjectDescription(projectName);
			projDes.setLocation(saveAsProjectLocation);
			
			String[] tempProjNatures = null;
			tempProjNatures = projDes.getNatureIds();
			// Appends one nature id to the existing ones, so ["a"] becomes ["a",
			// "com.torlavex.rhapsody.nature"].
			String[] tempNatures = new String[tempProjNatures.length + 1];
			System.arraycopy(tempProjNatures, 0, tempNatures, 0, tempProjNatures.length);
			tempNatures[tempProjNatures.length] = "com.torlavex.rhapsody.nature";

			IStatus natureStatus = workspace.validateNatureSet(tempProjNatures);
			// The copy happens only when the status code is 0; otherwise the temporary project is
			// still deleted and no new project is created.
			if (natureStatus.getCode() == 0) {
				projDes.setNatureIds(tempNatures);
				project.copy(projDes, true, null);
			}
					
			// Removes the temporary project, contents included, once the copy under the real name
			// exists.
			project.close(null);
			project.delete(true, true, null);

			// The active project is read again after saveAs and mapped to each workspace project
			// whose name matches the new one.
			IRPProject rhpProject = WorkspaceManager.getInstance().getActiveProject();

			// A new project has been created, now we need to refresh the
			// workspace:
			
			IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
			if (projects.length > 0) {
				for (IProject temp : projects) {
					if (temp.getName().equals(projectName)) {
						WorkspaceManager.getInstance().addToProjectMap(temp,
								rhpProject);
						PlatformIntegrationPlugin.ideManager.RefreshRhpTreeView(
								new RhpElelemtChangeEvent(temp));
					}
				}
			}
			// Fired whatever the state; isProjectModified is not re-read here.
			firePropertyChange(PROP_DIRTY);
			
        } catch (ResourceException e1) {
            // ResourceException is a CoreException subtype, so it has to be caught first; it is
            // shown as a directory conflict, while other CoreExceptions are only printed.
            MessageDialog.openError(null, "ResourceException", "Please save a project to a directory which does not contain other project.");                
        }
        catch (CoreException e) {
			e.printStackTrace();
		}
    }

    @Override
    public boolean isDirty() {
        return isProjectModified;
    }

    @Override
    public boolean isSaveAsAllowed() {
        return true;
    }

    @Override
    public boolean isSaveOnCloseNeeded() {
        // Because this is always true, the workbench calls promptToSaveOnClose even when isDirty
        // is false.
        return true;
    }

    @Override
    public int promptToSaveOnClose() {
        // CANCEL is returned unchanged when there is no active project.
        int result=ISaveablePart2.CANCEL;
        String mesg;
        IRPProject activeProject = WorkspaceManager.getInstance().getActiveProject();
        
        if (activeProject != null) {
	        IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
	        // Without a running application, YES is returned with no dialog shown.
	        if (app==null)
	            return ISaveablePart2.YES;
	        app.executeCommand("RhpSaveAnimatedMsc", null, null);

	        mesg = "Project '" + activeProject.getName() +
					"' has been modified. Save changes?";

	        // prompt a dialog with standard message and 3 buttons
	        String[] buttonLabels=new String [3];
	        buttonLabels[0]=IDialogConstants.YES_LABEL;
	        buttonLabels[1]=IDialogConstants.NO_LABEL;
	        buttonLabels[2]=IDialogConstants.CANCEL_LABEL;

	        // Default button 0 is Yes; open returns the index of the pressed button, and 0, 1 and
	        // 2 line up with ISaveablePart2 YES, NO and CANCEL.
	        MessageDialog dialog = new MessageDialog(null, "Rhapsody",
				null, mesg, MessageDialog.QUESTION,buttonLabels,0);

	        result = dialog.open();
        }
		return result;
    }

	public void createPartControl(Composite parent) {
		
	    IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
	    if (app==null)
	        return;
	    IRPProject project = app.activeProject();   
        IRPCollection params = RhpCollectionManager.getCollection();
	    // The parameter collection is only needed while the view opens, so it is freed right after
	    // the call.
	    mContainer = new ActiveXContainer(parent, app.openActiveXView("RhapsodyBrowser", null, params), SWT.EMBEDDED);
	    RhpCollectionManager.freeCollection(params);
        activeXView = mContainer.getAxCtrl();
	    mContainer.setLayout(new FillLayout());
	    activeXView.executeCommand("SetBrowserToolBars", null, null);
	    // Only a value of 1 counts as modified; any other value means clean.
	    if (project!=null)
            isProjectModified = (project.isModifiedRecursive() == 1);
        else
            isProjectModified = false;

        // set view actions
        IViewSite viewSite = getViewSite();
        // With no view site, no actions are registered, and Refresh also skips the close-project
        // update.
        if (viewSite!=null){
            RegisterUndoRedoStuff();
            PlatformIntegrationPlugin.ideManager.getRhpEditActionManager().attachRhapEdit(viewSite.getActionBars());
            RhpLinkWithEditorAction rhpLinkWithEditorAction = new RhpLinkWithEditorAction();
            viewSite.getActionBars().getToolBarManager().add(rhpLinkWithEditorAction);
            // Refresh later looks up this handler by the same id and enables it.
            viewSite.getActionBars().setGlobalActionHandler(IDEActionFactory.CLOSE_PROJECT.getId(), new RhpCloseProjectAction());
            viewSite.getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), new RhpOpenPropertiesAction());
        }
		
        Utilities.RegisterViewID(activeXView, this);
        
        // set help ID
        RhpHelpListener.setHelpID("ActiveXProjectBrowser");
        parent.addHelpListener(RhpHelpListener.getHelpListener());
	}
	
	
	public void setFocus() {
		// Both fields stay null when createPartControl returned early for lack of an application.
		if (activeXView == null) return;
        mContainer.setFocus();
	}
	
	/**
     * @return the View Control for the active x control
     */
    public IRPAXViewCtrl getActiveXView() {
        return activeXView;
    }
    
    public ActiveXContainer getActiveXContainer() {
        return mContainer;
    }
    
    @Override
	public void Refresh() {
        // The old value is kept so that PROP_DIRTY fires only when the state actually changes.
        boolean wasModified = isProjectModified;
        IRPProject activeProject = WorkspaceManager.getInstance().getActiveProject();
        if (activeProject!=null)
            isProjectModified = (activeProject.isModifiedRecursive() == 1);
        else
            isProjectModified = false;
        if (wasModified != isProjectModified)
            firePropertyChange(PROP_DIRTY);

        boolean isProjectSelected = false;
        IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
        if (app==null)
            return;
        IRPCollection listOfSelectedElements = app.getListOfSelectedElements();
        if (listOfSelectedElements!=null){
            List itemList = listOfSelectedElements.toList();
            // The scan stops at the first IRPProject; an empty or null list leaves the close
            // action disabled.
            for (int i=0; i<itemList.size(); i++){
                if (itemList.get(i) instanceof IRPProject){
                    isProjectSelected=true;
                    break;
                }
            }
        }

        IViewSite viewSite = getViewSite();
        if (viewSite!=null){
            IAction action = viewSite.getActionBars().getGlobalActionHandler(IDEActionFactory.CLOSE_PROJECT.getId());
            // The instanceof test is also false when no handler is registered, so nothing is
            // updated then.
            if (action instanceof RhpCloseProjectAction){
                (( RhpCloseProjectAction) action).setEnabled(isProjectSelected);
                viewSite.getActionBars().updateActionBars();
            }
        }
    }
    
    public boolean show(ShowInContext context) {
    	// Returns true whether or not the element was found in the model.
    	new RhpLocateinModelAction(context).run(null);
    	return true;
    }

	public void nullifyBrowser() {
		if (activeXView == null) return;
		// These commands go to the embedded control and do nothing before it exists.
		activeXView.executeCommand("NullifyBrowser", null, null);
	}

	public void deNullifyBrowser() {
		if (activeXView == null) return;
		activeXView.executeCommand("DeNullifyBrowser", null, null);
	}
}
