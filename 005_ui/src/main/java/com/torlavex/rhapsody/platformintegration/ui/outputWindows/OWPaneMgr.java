/*
 * Bridges the application's output-window pane manager and Eclipse workbench views. The
 * constructor fetches the pane manager from the loaded application under ECLIPSECLIENTID, stores
 * itself as a static singleton and connects for events, and getInstance lets views reach it later.
 * Requests name a tab by a view ID plus a sub ID, often packed as "viewID:subID". FindView maps
 * the sub ID to a concrete view and creates it if absent, while ShowOutputView opens the view on
 * the UI thread and reports new tabs back with numeric codes from ConvertTypeIDStr. The pane
 * manager and connection flag are static, so all instances share them.
 */
package com.torlavex.rhapsody.platformintegration.ui.outputWindows;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPowListListener;
import com.torlavex.rhapsody.core.IRPowPaneMgr;
import com.torlavex.rhapsody.core.IRPowTextListener;
import com.torlavex.rhapsody.core.RPowPaneMgrEvents;
import com.torlavex.rhapsody.platformintegration.ui.PIUtils;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.BundleException;

public class OWPaneMgr extends RPowPaneMgrEvents
{
	/**
	 * Client name passed to getOWPaneMgr so the application hands back the pane manager for this
	 * integration.
	 */
	public final static String ECLIPSECLIENTID = "EclipsePlatformIntegration";
	
	/**
	 * Main tab type codes: addTab maps 2 to the list view and any other value to the generic text
	 * view, and ConvertTypeIDStr maps view IDs back to 1 or 2.
	 */
	public final static int OWTYPE_TEXT = 1;
	public final static int OWTYPE_LIST = 2;
	public final static int OWTYPE_CUSTOM = 3;
	
	public final static int OWSUBTYPE_TABLETREE = 4;
	
	/**
	 * Sub type codes: ConvertTypeIDStr gives 20, 21 or 23 for the three sub IDs below, and addTab
	 * maps 21 and 23 to check and animation and every other value to build.
	 */
	public final static int OWSUBTYPE_BUILD = 20;
	public final static int OWSUBTYPE_CHECK = 21;
	public final static int OWSUBTYPE_CM = 22;
	public final static int OWSUBTYPE_ANIM = 23;
	public final static int OWSUBTYPE_SEARCH = 24;
	public final static int OWSUBTYPE_CUSTOM = 25;
	
	public final static int OWSUBTYPE_TTBUILD = 26;
	
	/**
	 * Eclipse view IDs; FindView and ShowOutputView replace the generic text ID with one of the
	 * three specific ones when the sub ID names a build, check or animation tab.
	 */
	public final static String OWTEXTVIEW_ID = "com.torlavex.rhapsody.platformintegration.ui.outputWindows.RhpTextView";
	public final static String OWTBUILDEXTVIEW_ID = "com.torlavex.rhapsody.platformintegration.ui.outputWindows.RhpBuildTextView";
	public final static String OWTCHKMODELXTVIEW_ID = "com.torlavex.rhapsody.platformintegration.ui.outputWindows.RhpChkModelTextView";
	public final static String OWTANIMATIONEXTVIEW_ID = "com.torlavex.rhapsody.platformintegration.ui.outputWindows.RhpAnimationTextView";
	
	public final static String OWLISTVIEW_ID = "com.torlavex.rhapsody.platformintegration.ui.outputWindows.RhpListView";

	/**
	 * Sub IDs form the second half of an object ID and act as the key that selects the specific
	 * view.
	 */
	public final static String OWVIEW_SUBID_BUILD = "OW_BUILD";
	public final static String OWVIEW_SUBID_CHECK = "OW_CHECK";
	public final static String OWVIEW_SUBID_ANIM = "OW_ANIMATION";
	
	public final static String OWBUILD_TITLE = "Rhapsody Log";
	public final static String OWCHECK_TITLE = "Check Model";
	public final static String OWANIM_TITLE = "Animation";
	
	/**
	 * Last constructed instance, returned by getInstance; the list view uses it to look up its
	 * listener.
	 */
	private static OWPaneMgr PaneMgr;
	
	/**
	 * Shared pane manager and connection flag; the flag stops connect and disconnect from running
	 * twice in a row.
	 */
	private static IRPowPaneMgr iPaneMgr = null;
	private static boolean bConnectionStarted = false;
	
	/* Constructor starts up the connection point listener and gets an instance of the object */
	public OWPaneMgr() throws BundleException
	{	
		// The singleton must be set before startConnectionPoint, which checks it and connects
		// through it.
		PaneMgr = this;
		// Null when no application could be loaded, in which case no connection is made and
		// ShowOutputView skips tab notifications.
		iPaneMgr = GetIOWPaneMgr(); 
			
		startConnectionPoint();
	}
	
	// If the mgr was constructed, shut down the connection point listener
	public void finalize() 
	{
		// Disconnects when the instance is collected, if a connection was made.
		endConnectionPoint();
	}
	
	/**
	 * Connects only once, and only when both the pane manager and the singleton exist; a second
	 * call while connected does nothing.
	 */
	protected void startConnectionPoint()
	{  
		if((iPaneMgr != null) && (PaneMgr != null))
		{
			if(!bConnectionStarted)
			{
				PaneMgr.connect(iPaneMgr);
				bConnectionStarted = true;
			}
		}	
	}
	
	/**
	 * Mirror of startConnectionPoint: disconnects only if connected and clears the flag so a later
	 * start can connect again.
	 */
	protected void endConnectionPoint()
	{
		if((iPaneMgr != null) && (PaneMgr != null))
		{	
			if(bConnectionStarted)
			{
				PaneMgr.disconnect();
				bConnectionStarted = false;
			}
		}	
	}

	public static OWPaneMgr getInstance()
	{
		return PaneMgr;
	}
	
	/**
	 * Loads the application and asks it for this client's pane manager; returns null if the
	 * application could not be loaded.
	 */
	private IRPowPaneMgr GetIOWPaneMgr() throws BundleException
	{
		IRPowPaneMgr iOWPaneMgr = null;
		
		IRPApplication app = RhapsodyAppManager.loadRhapsodyApplication();
		
		if(app != null)
			iOWPaneMgr = app.getOWPaneMgr(OWPaneMgr.ECLIPSECLIENTID);
		
		return iOWPaneMgr;
	}
	
	/**
	 * Opens the build, check and animation outputs, then requests the build view once more as the
	 * last step.
	 */
	public void InitDefaultOW()
	{
		ShowOutputView(OWTBUILDEXTVIEW_ID, OWVIEW_SUBID_BUILD);
		
		ShowOutputView(OWTCHKMODELXTVIEW_ID, OWVIEW_SUBID_CHECK);
		
		ShowOutputView(OWTANIMATIONEXTVIEW_ID, OWVIEW_SUBID_ANIM);
		
		ActivateBuildView();
	}
	
	/* Shows specific output view */
	public void ShowOutputView(String viewID, final String objectID)
	{
		// The title stays empty when neither ID matches a known output, and the view ID is then
		// used as given. For example, OWTEXTVIEW_ID with OW_BUILD becomes the build view titled
		// OWBUILD_TITLE, while OWLISTVIEW_ID with OW_BUILD stays the list view with an empty
		// title.
		String view_Title = "";
		final String id = viewID;
		final String abjId = objectID;
		
		// Either the view ID or the object ID alone selects the target, so a generic text view ID
		// paired with OW_BUILD still opens the build view; the list view ID keeps its own view.
		if( (id.equals(OWPaneMgr.OWTBUILDEXTVIEW_ID)) || ((abjId.equals(OWPaneMgr.OWVIEW_SUBID_BUILD)) && !id.equals(OWPaneMgr.OWLISTVIEW_ID)) )
		{
			view_Title = OWBUILD_TITLE;
			viewID = OWPaneMgr.OWTBUILDEXTVIEW_ID;
		}
		else if( (id.equals(OWPaneMgr.OWTCHKMODELXTVIEW_ID)) || (abjId.equals(OWPaneMgr.OWVIEW_SUBID_CHECK)) )
		{
			// Check results go to a separate view through PIUtils, and this path returns before
			// any tab notification.
			PIUtils.showView("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXCheckModel");
			return;
		}
		else if( (id.equals(OWPaneMgr.OWTANIMATIONEXTVIEW_ID)) || (abjId.equals(OWPaneMgr.OWVIEW_SUBID_ANIM)) )
		{
			view_Title = OWANIM_TITLE;
			viewID = OWPaneMgr.OWTANIMATIONEXTVIEW_ID;
		}
		
		final String title = view_Title;
		final String viewIDfinal = viewID;
		// The work runs later on the UI thread, so this method returns before the view exists; the
		// captured finals carry the resolved ID and title.
		Display.getDefault().asyncExec( new Runnable()
		{
			public void run()
			{
				IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				if(window == null)
					return;
				
				IWorkbenchPage page = window.getActivePage();
				if(page == null)
					return;
				
				IViewPart viewPart;					
				// FindView creates a missing view, so whether the tab is new is seen before it.
				boolean newTab = page.findViewReference(viewIDfinal) == null;
				RhpBaseView RPview = FindView(viewIDfinal, abjId);
				try 
				{
					if(RPview == null)
					{
						// VIEW_CREATE creates the view without activating it, while the plain
						// showView call in the other branch activates it.
						viewPart = page.showView(viewIDfinal, null, IWorkbenchPage.VIEW_CREATE);
					}
					else
					{
						viewPart = page.showView(viewIDfinal);
					}
					
					// The pane manager is told about a tab only when it is new.
					if((newTab || RPview == null) && (viewPart instanceof RhpBaseView))
					{
						RPview = (RhpBaseView)viewPart;
						RPview.SetTitle(title);
						
						if (iPaneMgr != null)
						{
							// Notify the pane manager of the new tab
							String fullObjID = RPview.GetFullObjID();
							
							// Codes come from the strings: OWTBUILDEXTVIEW_ID gives 1 and OW_BUILD
							// gives 20, and an unknown string gives 0.
							int typeID = ConvertTypeIDStr(viewIDfinal);
							int subTypeID = ConvertTypeIDStr(abjId);
							iPaneMgr.addTabNotify(typeID,subTypeID,fullObjID,title);
						} 
					}							
				}
				catch(PartInitException ex)
				{
					ex.printStackTrace();
				}
			}
		} );
	}

	/* Find specific view */
	public RhpBaseView FindView(String viewID, String objectID)
	{
		// A known sub ID overrides the given view ID, so the sub ID decides which view is looked
		// up.
		if(objectID.equals(OWVIEW_SUBID_BUILD))
		{
			viewID = this.OWTBUILDEXTVIEW_ID;
		}
		else if(objectID.equals(OWVIEW_SUBID_CHECK))
		{
			viewID = this.OWTCHKMODELXTVIEW_ID;
		}
		else if(objectID.equals(OWVIEW_SUBID_ANIM))
		{
			viewID = this.OWTANIMATIONEXTVIEW_ID;
		}
		
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if(window == null)
			return null;
		
		IWorkbenchPage page = window.getActivePage();
		if(page == null)
			return null;

		RhpBaseView RPview = null;
		IViewPart viewPart;
		// A missing view is created without activation, then the reference is fetched again
		// because the first lookup was null.
		IViewReference ViewRef = page.findViewReference(viewID);
		if(ViewRef == null)
		{
			try 
			{
				viewPart = page.showView(viewID, null, IWorkbenchPage.VIEW_CREATE);
			} 
			catch(PartInitException ex)
			{
				ex.printStackTrace();
			}
		}
		
		ViewRef = page.findViewReference(viewID);
		if(ViewRef != null)
		{
			// getView(true) instantiates the part if only its reference existed. The method
			// returns null when there is no window or page, creation failed, or the part is not an
			// RhpBaseView.
			viewPart = ViewRef.getView(true);
			if((viewPart != null) && (viewPart instanceof RhpBaseView))
			{
				RPview = (RhpBaseView)viewPart;
			}
		}
		return RPview;
	}

	/**
	 * Each Activate method pairs a specific view ID with its matching sub ID.
	 */
	public void ActivateBuildView()
	{
		ShowOutputView(OWPaneMgr.OWTBUILDEXTVIEW_ID,OWPaneMgr.OWVIEW_SUBID_BUILD);
	}
	public void ActivateCheckView()
	{
		ShowOutputView(OWPaneMgr.OWTCHKMODELXTVIEW_ID,OWPaneMgr.OWVIEW_SUBID_CHECK);
	}
	
	public void ActivateAnimView()
	{
		ShowOutputView(OWPaneMgr.OWTANIMATIONEXTVIEW_ID,OWPaneMgr.OWVIEW_SUBID_ANIM);
	}
	
	/***********************************************************************************************************/
	/*                                          Pane manager events                                            */
	/***********************************************************************************************************/
	
	public void addTab(int typeID, int subTypeID, String tabTitle)
	{
		// Type 2 picks the list view and any other type the text view; sub types 21 and 23 pick
		// check and animation, any other the build output. For example, (1, 21) opens the check
		// view and (2, 20) opens the list view with an empty title.
		String viewID = "";
		String subViewID = "";
		
		switch(typeID)
		{
			case OWPaneMgr.OWTYPE_LIST: 
				viewID = OWPaneMgr.OWLISTVIEW_ID;
				break;
			default: 
				viewID = OWPaneMgr.OWTEXTVIEW_ID;
				break;
		}
		
		switch(subTypeID)
		{
			case OWPaneMgr.OWSUBTYPE_CHECK: 
				subViewID = OWPaneMgr.OWVIEW_SUBID_CHECK;
				break;
			case OWPaneMgr.OWSUBTYPE_ANIM: 
				subViewID = OWPaneMgr.OWVIEW_SUBID_ANIM;
				break;
			default: 
				subViewID = OWPaneMgr.OWVIEW_SUBID_BUILD;
				break;
		}
		
		if((viewID.length() > 0) && (subViewID.length() > 0))
		{
			ShowOutputView(viewID, subViewID);
		}
	}

	public void addPaneWnd(int typeID, int subTypeID, String afterObjID)
	{
	}

	/**
	 * Returns 1 for any text view ID, 2 for the list view ID, 20, 21 or 23 for the sub IDs and 0
	 * for anything else; null also gives 0 because the constants are the receivers of equals.
	 */
	public int ConvertTypeIDStr(String strID)
	{
		int typeID = 0;
		
		// Convert main view IDs
		if(OWPaneMgr.OWTEXTVIEW_ID.equals(strID))
			typeID = OWPaneMgr.OWTYPE_TEXT;
		else if(OWPaneMgr.OWTBUILDEXTVIEW_ID.equals(strID))
			typeID = OWPaneMgr.OWTYPE_TEXT;
		else if(OWPaneMgr.OWTCHKMODELXTVIEW_ID.equals(strID))
			typeID = OWPaneMgr.OWTYPE_TEXT;
		else if(OWPaneMgr.OWTANIMATIONEXTVIEW_ID.equals(strID))
			typeID = OWPaneMgr.OWTYPE_TEXT;
		else if(OWPaneMgr.OWLISTVIEW_ID.equals(strID))
			typeID = OWPaneMgr.OWTYPE_LIST;
		
		// Convert subID views 
		else if(OWPaneMgr.OWVIEW_SUBID_BUILD.equals(strID))
			typeID = OWPaneMgr.OWSUBTYPE_BUILD;
		else if(OWPaneMgr.OWVIEW_SUBID_CHECK.equals(strID))
			typeID = OWPaneMgr.OWSUBTYPE_CHECK;
		else if(OWPaneMgr.OWVIEW_SUBID_ANIM.equals(strID))
			typeID = OWPaneMgr.OWSUBTYPE_ANIM;
		
		return typeID;
	}
	
	/**
	 * Listeners are looked up in the shared pane manager by the full object ID that
	 * RhpBaseView.GetFullObjID builds.
	 */
	public IRPowTextListener GetTextListener(String objID)
	{
		return iPaneMgr.getOWTextListener(objID);
	}
	
	public IRPowListListener GetListListener(String objID)
	{
		return iPaneMgr.getOWListListener(objID);
	}
	
	/**
	 * Returns the text before the first colon, so "A:B:C" gives "A". The input must contain a
	 * colon, because indexOf returns -1 otherwise and substring(0, -1) throws.
	 */
	public String ParseMainObjID(String inObjID)
	{
		String ObjID = "";
		int len = inObjID.indexOf(':');
		ObjID = inObjID.substring(0,len);
		return ObjID;
	}
	
	/**
	 * Returns the text after the first colon, so "A:B:C" gives "B:C"; without a colon indexOf
	 * gives -1 and the whole string comes back.
	 */
	public String ParseSubObjID(String inObjID)
	{
		String ObjID = "";
		int len = inObjID.indexOf(':');
		ObjID = inObjID.substring(len+1);
		return ObjID;
	}
	
	/**
	 * The found view is cast to RhpListView, so the object ID must resolve to a list view.
	 */
	public void addListElement(String objectID, int row, int cols, String value)
	{
		RhpBaseView rhapView = FindView( ParseMainObjID(objectID), ParseSubObjID(objectID) );
		
		if(rhapView != null)
		{
			RhpListView RListView = (RhpListView)rhapView;
			if(RListView != null)
			{
				RListView.AddListElement(row, cols, value);
			}
		}
	}
	
	/**
	 * The found view is cast to RhpTextView, so the object ID must resolve to a text view.
	 */
	public void addTextContent(String tabObjID, String text)
	{
		RhpBaseView rhapView = FindView( ParseMainObjID(tabObjID), ParseSubObjID(tabObjID) );

		if(rhapView != null)
		{
			RhpTextView RTextView = (RhpTextView)rhapView;
			if(RTextView != null)
			{
				RTextView.AddText(text);
			}
		}
	}
	
	public void clearListContent(String objectID)
	{
		RhpBaseView rhapView = FindView( ParseMainObjID(objectID), ParseSubObjID(objectID) );
		
		if(rhapView != null)
		{
			RhpListView RListView = (RhpListView)rhapView;
		}		
	}
	
	public void clearTextContent(String tabObjID)
	{
		RhpBaseView rhapView = FindView( ParseMainObjID(tabObjID), ParseSubObjID(tabObjID) );
		
		if(rhapView != null)
		{
			RhpTextView RTextView = (RhpTextView)rhapView;
			if(RTextView != null)
			{
				RTextView.ClearText();
			}
		}
	}

	/**
	 * Returns quietly when there is no active window or page, or when no matching view is found.
	 */
	public void closePaneWnd(String objectID)
	{
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if(window == null)
			return;
		
		IWorkbenchPage page = window.getActivePage();
		if(page == null)
			return;
		RhpBaseView RPview = FindView( ParseMainObjID(objectID), ParseSubObjID(objectID) );
		if(RPview != null)
			page.hideView(RPview);
	}

	/**
	 * Renames the tab by setting the part name of the matching view.
	 */
	public void setPaneWndTitle(String objectID, String titleText)
	{
		RhpBaseView RPview = FindView( ParseMainObjID(objectID), ParseSubObjID(objectID) );
		if(RPview != null)
			RPview.SetTitle(titleText);
	}

	/**
	 * Splits the object ID and routes it through ShowOutputView, so the same ID overrides apply.
	 */
	public void showPaneWnd(String objectID)
	{
		ShowOutputView(ParseMainObjID(objectID), ParseSubObjID(objectID));
	}
}
