/*
 * Routes SWT help requests from Rhapsody parts to the Rhapsody application. A part calls
 * setHelpIDbyPart, which maps its class to a fixed help ID string kept in a static field shared by
 * every caller. helpRequested then sends that ID as the single string of a collection through the
 * EclipseHelp command. The last ID set wins, so the ID sent follows whichever part last set it,
 * not the part that raised the event.
 */
package com.torlavex.rhapsody.platformintegration.ui.core;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.platformintegration.ui.browser.RhapsodyNavigator;
import com.torlavex.rhapsody.platformintegration.ui.editors.RhpGraphicEditor;
import com.torlavex.rhapsody.platformintegration.ui.outputWindows.RhpAnimationTextView;
import com.torlavex.rhapsody.platformintegration.ui.outputWindows.RhpBuildTextView;
import com.torlavex.rhapsody.platformintegration.ui.outputWindows.RhpListView;
import com.torlavex.rhapsody.platformintegration.ui.search.RhpSearchResultPage;
import com.torlavex.rhapsody.platformintegration.ui.views.ActiveXAnimationManager;
import com.torlavex.rhapsody.platformintegration.ui.views.ActiveXCheckModel;
import com.torlavex.rhapsody.platformintegration.ui.views.ActiveXDiagramNavigator;
import com.torlavex.rhapsody.platformintegration.ui.views.ActiveXFeatures;
import com.torlavex.rhapsody.platformintegration.ui.views.ActiveXProjectBrowser;
import com.torlavex.rhapsody.platformintegration.ui.views.ActiveXSearchResults;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.RhpCollectionManager;

import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.ui.IWorkbenchPart;

public class RhpHelpListener implements HelpListener {
	private static HelpListener helpListener;
	private static String help_ID = null;

	private RhpHelpListener() {}
	
	/**
	 * Creates the shared listener on the first call; later calls return the same object.
	 */
	public static HelpListener getHelpListener() {
		if (helpListener == null)
			helpListener = new RhpHelpListener();
		return helpListener;
	}
	
	public static void setHelpID(String s)
	{
		help_ID = s;
	}
	
	/**
	 * The checks run in order, and the first matching type wins. A part matching none of them
	 * leaves the previous ID in place rather than clearing it.
	 */
	public static void setHelpIDbyPart(IWorkbenchPart thePart)
	{
		if (thePart instanceof RhpGraphicEditor) {
			setHelpID("RhpGraphicEditor");
		} else if (thePart instanceof RhapsodyNavigator) {
			setHelpID("RhapsodyNavigator");
		} else if (thePart instanceof ActiveXFeatures) {
			setHelpID("ActiveXFeatures");
		} else if (thePart instanceof ActiveXProjectBrowser) {
			setHelpID("ActiveXProjectBrowser");
		} else if (thePart instanceof ActiveXAnimationManager) {
			setHelpID("ActiveXAnimationManager");
		} else if (thePart instanceof ActiveXCheckModel) {
			setHelpID("ActiveXCheckModel");
		} else if (thePart instanceof ActiveXSearchResults) {
			setHelpID("ActiveXSearchResults");
		} else if (thePart instanceof RhpBuildTextView) {
			setHelpID("RhpBuildTextView");
		} else if (thePart instanceof RhpAnimationTextView) {
			setHelpID("RhpAnimationTextView");
		} else if (thePart instanceof ActiveXDiagramNavigator) {
			setHelpID("ActiveXDiagramNavigator");
		} else if(thePart instanceof RhpListView){
			setHelpID("RhpListView");
		}else if(thePart instanceof RhpSearchResultPage){
			setHelpID("RhpSearchResultPage");
		} 
	}
	
	public void helpRequested(HelpEvent e) {
		
		
		// Returns without acting if no ID has been set yet, no application is connected, or no
		// collection can be obtained.
		if (help_ID == null)
			return;
		
		IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
		if (app == null)
			return;
		
		IRPCollection coll = RhpCollectionManager.getCollection();
		if (coll == null)
			return;
		
		// Collection indices start at 1 here: the size is set to one and the ID is stored at index
		// 1.
		coll.setSize(1);
		coll.setString(1, help_ID);
		
		app.executeCommand("EclipseHelp", coll, null);
		// The collection taken from the manager is handed back once the command has run.
		RhpCollectionManager.freeCollection(coll);
	}
}
