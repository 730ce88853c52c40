/*
 * Responds to Rhapsody application callbacks for the Eclipse integration. When the selection
 * changes, it pushes the selected element to the linked editor and refreshes all Rhapsody parts.
 * After a project closes, it drops that project from the workspace project mapping. The diagram
 * open, features open and before-close hooks do nothing and return false.
 */
package com.torlavex.rhapsody.platformintegration.ui.core;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPDiagram;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.platformintegration.workspace.WorkspaceManager;
import com.torlavex.rhapsody.wfi.core.RPAbsApplicationListener;
import com.torlavex.rhapsody.wfi.core.RPAbsEclipseIDEManager;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

public class RhpApplicationListener extends RPAbsApplicationListener {

	public RhpApplicationListener() {
		super.instance = this;
	}
	private static final String eclipseID = "RhapsodyEclipse";
	public String getId(){
		return eclipseID;
	}

	public boolean onDiagramOpen(IRPDiagram diagram) {
		return false;
	}
	
	public boolean onSelectionChanged() {
		IRPApplication theRhpApp = RhapsodyAppManager.getRhapsodyApplication();
		IRPModelElement singleSelected = null;
		if (null != theRhpApp)
			singleSelected = theRhpApp.getSelectedElement();
		
		// The selection stays null when no application is connected or no single element is
		// selected, which skips only the editor sync. The part refresh below still runs, so edit
		// actions and context menus follow a cleared selection too.
		if (null != singleSelected)
			RhpLinkWithEditorManager.getInstance().SynchronizeEditor(singleSelected);

		//Sync the edit actions and View ActiveX controls context menu with the current selection
		if (null != RPAbsEclipseIDEManager.getInstance()) {
			RPAbsEclipseIDEManager.getInstance().refreshAllRhapsodyParts();
		}
		
		return true;
	}
	
	public boolean beforeProjectClose(IRPProject project){
		return false;
	}

	public boolean afterProjectClose(String projName){
		//Remove the project from the mapping of Rhapsody and Eclipse project objects
		if (WorkspaceManager.getInstance() != null)
			WorkspaceManager.getInstance().removeFromProjectMap(projName);
		return true;
	}

	public boolean onFeaturesOpen(IRPModelElement element){
		return false;
	}
}
