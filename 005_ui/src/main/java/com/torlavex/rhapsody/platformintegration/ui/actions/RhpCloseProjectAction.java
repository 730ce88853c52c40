/*
 * Closes the Rhapsody projects selected in Rhapsody, or a single project forced out when it is
 * removed from the Eclipse workspace, and asks once whether modified projects should be saved.
 * Projects other than the active one are closed directly. The active project is closed only when
 * no other project is left open, and first all registered Rhapsody views and editors are released
 * and search results are cleared. CloseProjectDeletedFromEclipseWorkspace passes its state to run
 * through two static fields, which it clears after run returns. Afterwards the Rhapsody tree and
 * all UI elements are refreshed.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.platformintegration.ui.PlatformIntegrationPlugin;
import com.torlavex.rhapsody.platformintegration.ui.core.RPEclipseIDEManager;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpEclipsePart;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpEclipsePartsRegistry;
import com.torlavex.rhapsody.platformintegration.ui.search.RhpSearchResultPage;
import com.torlavex.rhapsody.platformintegration.ui.views.ActiveXProjectBrowser;
import com.torlavex.rhapsody.platformintegration.ui.views.ActiveXSearchResults;
import com.torlavex.rhapsody.platformintegration.workspace.WorkspaceManager;
import com.torlavex.rhapsody.wfi.core.RPAbsEclipseIDEManager;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.RhpCollectionManager;
import com.torlavex.rhapsody.wfi.dbg.RhpDebugFacade;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class RhpCloseProjectAction extends Action {
    
    /**
     * Non-null only while CloseProjectDeletedFromEclipseWorkspace is calling run. It makes run
     * close this project instead of the selection, and it removes Cancel from the save dialog.
     */
    private static IRPProject m_projectBeingForceDeleted = null;
    
    /**
     * When true, run skips the save question, so bSave stays false and no project is saved before
     * closing.
     */
    private static boolean m_bContentsWereDeleted = false;
    
    /**
     * Releases every registered Rhapsody part and then closes the project. If the workbench,
     * window, page or parts registry is missing, it returns without closing the project.
     */
    private void closeLastProject(IRPProject project)
    {
    	IWorkbench bench = PlatformUI.getWorkbench();
    	if (bench == null)
    		return;
    	
    	IWorkbenchWindow window = bench.getActiveWorkbenchWindow();
    	if (window == null)
    		return;
    	
    	IWorkbenchPage page = window.getActivePage();
    	if (page == null)
    		return;
    	
    	// Ends any debug session of the Eclipse project mapped to this model before the views it
    	// uses go away.
    	RhpDebugFacade.terminateDebugging(WorkspaceManager.getInstance().getEclipseProject(project));
    	
    	if (RhpEclipsePartsRegistry.getInstance() == null)
    		return;
		// The registry list can change while parts are hidden or closed, which is why the copy
		// below is the one iterated.
		LinkedList<RhpEclipsePart> partList = RhpEclipsePartsRegistry.getInstance().getRhpPartsList();
		// create a copy list to be traversed so that we won't get concurrent modification exception.
		LinkedList<RhpEclipsePart> clonedPartList = new LinkedList<RhpEclipsePart>(partList); 
		
		for (RhpEclipsePart part : clonedPartList)
		{
			if (part != null)
			{
				if (part instanceof ViewPart)
				{
					final ViewPart viewPart = (ViewPart)part;
	               
					// The project browser view stays open and only has its browser dropped. Other
					// views are hidden, and editors are closed without a save prompt (false).
					if (viewPart instanceof ActiveXProjectBrowser)
					{
						((ActiveXProjectBrowser)viewPart).nullifyBrowser();
					}
					else
						page.hideView(viewPart);
				}
				else if (part instanceof IEditorPart)
					page.closeEditor((IEditorPart)part, false);
			}
		}
		
		// Search result pages stay open, but their ActiveX results are emptied so they no longer
		// point into the closed project.
		for (RhpSearchResultPage searchResultsPage : RhpSearchResultPage.getListOfSearchResultPages())
		{
			if (searchResultsPage != null)
			{
				ActiveXSearchResults activeXSearchResults = searchResultsPage.getActiveXSearchResultsViewPart();
				if (activeXSearchResults != null)
					activeXSearchResults.clearResults();
			}
		}	
		// The project itself is closed last, after every part that shows it has been released.
		project.close();
    }
    
    /**
     * Collects the projects to close, asks once about saving, closes the non-active projects one
     * by one, and closes the active project only if it is the last one open. It ends by notifying
     * the selection listener and refreshing the UI.
     */
    public void run() {
        
        IRPApplication rhpApp = RhapsodyAppManager.getRhapsodyApplication();
        if(rhpApp == null)
            return;
        
        IRPCollection collection = null;
        
        
        
        // In forced mode a pooled collection is filled with just the forced project. Collection
        // indexes start at 1.
        if(m_projectBeingForceDeleted != null){
            
            collection = RhpCollectionManager.getCollection();
            if (collection == null)
                return;
            
            collection.setSize(1);
            collection.setModelElement(1, m_projectBeingForceDeleted);
            
        } else {
            
            collection = rhpApp.getListOfSelectedElements();
        }
        
        if(collection == null)
            return;
        
        IRPProject activeProject  = WorkspaceManager.getInstance().getActiveProject();
        
        // The elements are copied to a list before the collection is freed, and only the list is
        // used from here on.
        List list = collection.toList();
        
        RhpCollectionManager.freeCollection(collection);
        
        List<IRPProject> projects = new ArrayList<IRPProject>();
        // Selected elements that are not projects are ignored. If no projects remain, run returns
        // before any dialog or close.
        for (int i = 0; i<list.size(); i++) {
            if (list.get(i) instanceof IRPProject)
            {
                projects.add((IRPProject)list.get(i));
            }
        }
        
        
        if (projects.size() == 0) return;
        
        String buttonLabels[] = null;
        
        // A forced close only offers Yes and No, because the project is closed whatever the
        // answer.
        if(m_projectBeingForceDeleted != null)
        {
            
            buttonLabels = new String[] {
                    IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL,
            };
            
        } 
        else 
        {
            buttonLabels = new String[] {
                    IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL,  IDialogConstants.CANCEL_LABEL,
            };
        }
        
        int saveChoice=0;
        boolean bSave = false;
        
        // Only the first modified project opens the dialog, and the break applies its answer to
        // all projects. Example: with three projects where only the second is modified, one dialog
        // appears, and Yes saves every project that is still modified when its turn comes.
        if(m_bContentsWereDeleted == false)
        {
            
            for (int j=0; j<projects.size(); j++)
            {
                
                int modified = projects.get(j).isModifiedRecursive();
                if (modified == 1)
                {
                    
                    MessageDialog dialog = new MessageDialog(null,
                            "Save Project Confirmation", null,
                            "Do you want to save modified project?",
                            MessageDialog.QUESTION, buttonLabels, 0);
                    
                    saveChoice = dialog.open();
                    
                    // Index 0 is Yes; Cancel or closing the dialog aborts the close, unless the
                    // close is forced.
                    if (m_projectBeingForceDeleted == null && (saveChoice == 2 || saveChoice < 0))
                        return;
                    if (saveChoice == 0)
                        bSave = true;
                    
                    
                    
                    break;
                }
            }
            
        }
        
        boolean bFoundActiveProject = false;
        // Projects are compared to the active one by GUID, and the active project is deferred to
        // the block below. Each other project is highlighted, gets RhpSaveAnimatedMsc, is saved if
        // Yes was chosen and it is still modified, and is then closed.
        for (int i=0; i<projects.size(); i++)
        {
            if (!projects.get(i).getGUID().equals(activeProject.getGUID()))
            {
                rhpApp.highLightElement(projects.get(i));
                
                rhpApp.executeCommand("RhpSaveAnimatedMsc",null,null);
                
                if(bSave == true)
                {
                    if (projects.get(i).isModifiedRecursive() == 1)
                    {
                        projects.get(i).save();
                    }
                }
                
                projects.get(i).close();
                
            }
            else
            {
                bFoundActiveProject = true;
            }
        }
        
        
        // This check runs after the other projects are closed. A count of exactly 1 therefore
        // means only the active project is left, for example when it was selected along with every
        // other open project.
        if (bFoundActiveProject)
        {
            rhpApp.highLightElement(activeProject);
            IRPCollection coll = rhpApp.getProjects();
            
            
            if(coll == null  || (coll.getCount() != 1)) // cannot close current active project while others are open
            {
                
                MessageDialog.openError(null, "Close Project", "Can not close current active project.");
                
            }
            else 
            {
                
                rhpApp.executeCommand("RhpSaveAnimatedMsc",null,null);
                
                if(bSave == true)
                {
                    if (activeProject.isModifiedRecursive() == 1)
                    {
                        activeProject.save();
                    }
                }
                
                closeLastProject(activeProject);
            }
            
            
        }
        
        // The listener and refresh calls run whether or not anything was actually closed.
        if(PlatformIntegrationPlugin.appListener != null)
            PlatformIntegrationPlugin.appListener.onSelectionChanged();
        
        RPEclipseIDEManager ideMgr = (RPEclipseIDEManager) RPAbsEclipseIDEManager.getInstance();
        if(ideMgr != null)
        {
            //Refresh all editors
            ideMgr.refreshAllUIElements();
            ideMgr.RefreshRhpTreeView(null);
        }
        
        
    }
    
    /**
     * Stores the force-delete state and makes another open project active if the deleted one is
     * active. That way run's loop treats the deleted project as a non-active project and closes
     * it. The state is reset only on the path that reaches run.
     */
    public void CloseProjectDeletedFromEclipseWorkspace(IRPProject projectBeingForceDeleted, boolean contentsWereDeleted)
    {
        
        m_bContentsWereDeleted = contentsWereDeleted;
        m_projectBeingForceDeleted = projectBeingForceDeleted;
        
        
        if(m_projectBeingForceDeleted == null)
            return;
        
        
        if(WorkspaceManager.getInstance() == null)
            return;
        
        IRPApplication rhpApp = RhapsodyAppManager.getRhapsodyApplication();
        if(rhpApp == null)
            return;
        
        
        IRPCollection openProjects = rhpApp.getProjects();
        if(openProjects == null)
            return;
        
        
        IRPProject activeProject = WorkspaceManager.getInstance().getActiveProject();
        if (openProjects.getCount() > 1 && activeProject != null && m_projectBeingForceDeleted.getGUID().equals(activeProject.getGUID()))
        {
            IRPProject project = null;
            
            // Rhapsody collections are 1-based, so i runs from 1 to getCount. The first open
            // project that is not the active one becomes active.
            for (int i = 1; i <= openProjects.getCount(); i++)
            {
                project  = (IRPProject)openProjects.getItem(i);
                if(!activeProject.equals(project))
                {
                    project.becomeActiveProject();
                    break;
                }
            }
        }    
        
        
        run();
        
        m_bContentsWereDeleted = false;
        m_projectBeingForceDeleted = null;
        
    }
    
}
