/*
 * Common navigator view whose viewer is a RhpTreeView with a right-click menu of two actions.
 * "Show in Model Browser" highlights the selected project or node in the application from
 * RhapsodyAppManager. "Select with Descendants" asks the viewer to show the selection in the unit
 * view together with its descendants. The view also passes the toolbar's LinkEditorAction to the
 * viewer, and it registers itself as a part listener whose callbacks are all empty.
 */
package com.torlavex.rhapsody.platformintegration.ui.browser;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpHelpListener;
import com.torlavex.rhapsody.platformintegration.workspace.WorkspaceManager;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.internal.navigator.actions.LinkEditorAction;
import org.eclipse.ui.navigator.CommonNavigator;

public class RhapsodyNavigator extends CommonNavigator implements
		IPartListener2 {

	/**
	 * Set by createCommonViewer, which the base createPartControl calls, so it is non-null once
	 * the view's controls exist.
	 */
	RhpTreeView aViewer;

	public RhpTreeView getRhpTreeView() {
		return aViewer;
	}

	public RhapsodyNavigator() {
	}

	private void createPartControl_SetViewerLinkItem( ActionContributionItem tempItem )
	{
		if( tempItem.getAction() instanceof LinkEditorAction )
		{
			this.aViewer.setlinkItem((LinkEditorAction)tempItem.getAction());
		}
	}

	/**
	 * The base class call must come first because it creates aViewer through createCommonViewer.
	 * The actions must be made before the context menu, whose listener adds them each time it is
	 * shown.
	 */
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		this.setTitleToolTip("Unit View");

		makeActions();
		initContextMenu();

		// Finds the toolbar action whose text is exactly "Link Editor" and hands it to the viewer
		// when it is a LinkEditorAction. Items that are not action items are skipped.
		IContributionItem[] tempItems = this.getViewSite().getActionBars().getToolBarManager().getItems();
		for( IContributionItem tempItem : tempItems )
		{
			if( tempItem instanceof ActionContributionItem ) 
			{
				ActionContributionItem tempItem1 = (ActionContributionItem) tempItem;
				if( tempItem1.getAction().getText().equals("Link Editor") )
				{
					createPartControl_SetViewerLinkItem(tempItem1);
				}
			}
		}
		if(getSite()!=null && getSite().getPage()!=null)
			getSite().getPage().addPartListener(this);
	}

	/**
	 * Creates the viewer with horizontal and vertical scrolling and multiple selection, and
	 * attaches the shared help listener. The help ID is set to "RhapsodyNavigator".
	 */
	protected RhpTreeView createCommonViewer(Composite parent) {
		aViewer =  new RhpTreeView(getViewSite().getId(), parent,
				SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		aViewer.getControl().addHelpListener(RhpHelpListener.getHelpListener());
		RhpHelpListener.setHelpID("RhapsodyNavigator");
		return aViewer;
	
}

	/**
	 * The viewer's selection is wrapped as the single element of a new StructuredSelection, so the
	 * first element is that selection itself. Only when it is an ITreeSelection is its own first
	 * element returned; for example, a selected workspace project comes back as the project. In
	 * every other case the result is null.
	 */
	private Object GetViewerSelectionFirstObject() {
		StructuredSelection iSelection = new StructuredSelection(aViewer.getSelection());

		if (!iSelection.isEmpty()) {
			if (iSelection.getFirstElement() instanceof ITreeSelection) {
				ITreeSelection iTreeSelection = (ITreeSelection)iSelection.getFirstElement();
				return iTreeSelection.getFirstElement();
			}
		}
		return null;
	}

	/**
	 * Checks against the platform's internal Project implementation class, not the IProject
	 * interface.
	 */
	private boolean IsProjectInstance(Object pObj) {
		return (pObj instanceof org.eclipse.core.internal.resources.Project);
	}

	private String GetProjectName(Object pObj) {
		if (pObj instanceof org.eclipse.core.internal.resources.Project) {
			return ((org.eclipse.core.internal.resources.Project) pObj).getName();
		}
		return null;
	}

	/**
	 * Adds both actions only when the first selected object is a project or a RhapsodyTreeNode;
	 * otherwise only the "additions" separator appears.
	 */
	protected void fillContextMenu(IMenuManager manager) {
		Object iStrucessionGotObj = GetViewerSelectionFirstObject();
		if ((IsProjectInstance(iStrucessionGotObj)) || (iStrucessionGotObj instanceof RhapsodyTreeNode)) {
			manager.add(this.LocateInBrowser);
			manager.add(this.WithDescendants);
		}
	}

	protected void initContextMenu() {
		// Because remove-all-when-shown is set, the menu is emptied and refilled on every display.
		// The "additions" separator together with registerContextMenu lets contributions from
		// extensions attach to the menu.
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
				manager.add(new Separator("additions"));
			}
		});
		Menu menu = menuMgr.createContextMenu(aViewer.getTree());
		aViewer.getTree().setMenu(menu);
		getSite().registerContextMenu(menuMgr, aViewer);
	}

	private Action LocateInBrowser;
	private Action WithDescendants;
	private void makeActions() {
		LocateInBrowser = new Action() {
			public void run() {

				// For a project, every workspace project whose name equals the selected name is
				// mapped to its model project and highlighted. For a tree node, its model element
				// is highlighted directly. The method returns early when the workspace root is
				// unavailable.
				Object IStrucessionGotObj = GetViewerSelectionFirstObject();
				if (IsProjectInstance(IStrucessionGotObj)) {
					IWorkspace workspace = ResourcesPlugin.getWorkspace();
					IWorkspaceRoot root = null;
					if (workspace != null)
						root = workspace.getRoot();
	
					if (root == null) {
						return;
					}
	
					String strName = GetProjectName(IStrucessionGotObj);
	
					IProject[] arrProject = root.getProjects();
					for (IProject _Project : arrProject) {
						if (_Project.getName().equals(strName)) {
							IRPProject rpProject = WorkspaceManager.getInstance().getRhapsodyProject(_Project);
							IRPApplication rhapsodyApp = RhapsodyAppManager.
								getRhapsodyApplication();
							if (rhapsodyApp != null)
								rhapsodyApp.highLightElement(rpProject);
						}
					}
				} else if (IStrucessionGotObj instanceof RhapsodyTreeNode){
					IRPApplication rhapsodyApp = RhapsodyAppManager
					.getRhapsodyApplication();
					if (rhapsodyApp != null)
						rhapsodyApp.highLightElement(((RhapsodyTreeNode)IStrucessionGotObj).getRhapsodyelement());
					
				} 
			}
		};
		LocateInBrowser.setText("Show in Model Browser");
		LocateInBrowser.setToolTipText("Show in Model Browser");
		
		WithDescendants = new Action() {
			public void run() {
				// A node wrapping an RPProject, or a workspace project, is shown through
				// showinUnitView_Prj by name with the string "TRUE". Any other node's element goes
				// to showinUnitViewWithDescendants.
				Object IStrucessionGotObj = GetViewerSelectionFirstObject();
				if (IStrucessionGotObj instanceof RhapsodyTreeNode) {
					RhapsodyTreeNode treeNode = (RhapsodyTreeNode) IStrucessionGotObj;
					
					if(treeNode.getRhapsodyelement() instanceof  com.torlavex.rhapsody.core.RPProject){
						aViewer.showinUnitView_Prj(((com.torlavex.rhapsody.core.RPProject)
								treeNode.getRhapsodyelement()).getName(), "TRUE");
						
					}else{
						aViewer.showinUnitViewWithDescendants(treeNode.getRhapsodyelement());
					}
					
				} else if (IsProjectInstance(IStrucessionGotObj)) {
					String strName = GetProjectName(IStrucessionGotObj);
					aViewer.showinUnitView_Prj(strName, "TRUE");
				}
			}
		};
		
		WithDescendants.setText("Select with Descendants");
		WithDescendants.setToolTipText("Select with Descendants");
	}

	/**
	 * The part listener callbacks are all empty, so registering as a listener in createPartControl
	 * has no effect beyond the registration itself.
	 */
	public void partActivated(IWorkbenchPartReference partRef) {
	}

	public void partBroughtToTop(IWorkbenchPartReference partRef) {
	}

	public void partClosed(IWorkbenchPartReference partRef) {
	}

	public void partDeactivated(IWorkbenchPartReference partRef) {
	}

	public void partOpened(IWorkbenchPartReference partRef) {
	}

	public void partHidden(IWorkbenchPartReference partRef) {
	}

	public void partVisible(IWorkbenchPartReference partRef) {
	}

	public void partInputChanged(IWorkbenchPartReference partRef) {
	}
}
