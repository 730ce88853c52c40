package com.torlavex.rhapsody.platformintegration.ui.core;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPSelection;
import com.torlavex.rhapsody.platformintegration.ui.actions.RhpEditCopyAction;
import com.torlavex.rhapsody.platformintegration.ui.actions.RhpEditCutAction;
import com.torlavex.rhapsody.platformintegration.ui.actions.RhpEditDeleteAction;
import com.torlavex.rhapsody.platformintegration.ui.actions.RhpEditPasteAction;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.internal.WorkbenchWindow;

/*
 * In this class we create menu and toolbar actions for CUT, COPY PASTE and DELETE
 * in Rhp diagram Parts (floating and editors).
 * We do it at once because CUT and COPY depend on each other due to the fact that usually
 * they should have the same enablement ability - as the current implementation of IRPSelection :(
 * (As in Rhapsody Core, Copy and Cut are allowed on the same selected elements)
 */
public class RhpEditActionManager {

	private RhpEditCutAction   theRhpEditCutAction   = null;
	private RhpEditCopyAction  theRhpEditCopyAction  = null;
	private RhpEditPasteAction theRhpEditPasteAction = null;
	private RhpEditDeleteAction theRhpEditDeleteAction = null;
	
	/**
	 * The application may be unavailable, in which case all four actions are built with a null
	 * selection.
	 */
	public RhpEditActionManager () {
		IRPSelection theSelection = null;
		IRPApplication theRhpApp = RhapsodyAppManager.getRhapsodyApplication();
		if (null != theRhpApp)
			theSelection = theRhpApp.getSelection();
		
		theRhpEditCutAction   = new RhpEditCutAction(theSelection);
		theRhpEditCopyAction  = new RhpEditCopyAction(theSelection);
		theRhpEditPasteAction = new RhpEditPasteAction(theSelection);
		theRhpEditDeleteAction = new RhpEditDeleteAction(theSelection);
	}

	/**
	 * Refreshes the enablement of all four edit actions, then updates the active window's action
	 * bars so menus and toolbars show it.
	 */
	public void refreshRhapEdit () {
		theRhpEditCutAction.Refresh();
		theRhpEditCopyAction.Refresh();
		theRhpEditPasteAction.Refresh();
		theRhpEditDeleteAction.Refresh();
		
		refreshRhapEdit_WorkbenchWindow();
	}
	
	//refresh all the other actions - out of Rhp Edit
	private static void refreshRhapEdit_WorkbenchWindow ( ) {
		IWorkbench theWorkbench;
		theWorkbench = PlatformUI.getWorkbench();
		// Casts to the internal WorkbenchWindow class; this returns without updating when no
		// window is active.
		WorkbenchWindow theWorkbenchWindow = (WorkbenchWindow) theWorkbench.getActiveWorkbenchWindow();
		if ( null != theWorkbenchWindow) {
			IActionBars theWorkbenchWindowActionBars = theWorkbenchWindow.getActionBars();
			theWorkbenchWindowActionBars.updateActionBars(); 
		}
	}
	
	@SuppressWarnings("restriction")
	public void attachRhapEdit (IActionBars bars) {
		if (bars != null) {
			bars.setGlobalActionHandler(ActionFactory.CUT.getId(), theRhpEditCutAction);
			bars.setGlobalActionHandler(ActionFactory.COPY.getId(), theRhpEditCopyAction);
			bars.setGlobalActionHandler(ActionFactory.PASTE.getId(), theRhpEditPasteAction);
			bars.setGlobalActionHandler(ActionFactory.DELETE.getId(), theRhpEditDeleteAction);
		}
	}
}
