package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.platformintegration.ui.PIUtils;
import com.torlavex.rhapsody.platformintegration.ui.core.RPEclipseIDEManager;
import com.torlavex.rhapsody.wfi.core.RPAbsEclipseIDEManager;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowPulldownDelegate2;
import org.eclipse.ui.PlatformUI;

/**
 * The Rhapsody action delegate implements Platform UI action delegate. An action
 * proxy will be created by the workbench and shown in the UI. When the user
 * tries to use the action, this delegate will be created and execution will be
 * delegated to it. The delegate contains the logic to open an existing Rhapsody
 * project and to populate the workbench menu.
 * @see IWorkbenchWindowActionDelegate
 */
public class OpenProjectActionDelegate extends Action implements IMenuCreator, IWorkbenchWindowPulldownDelegate2
{
	// Extension Point
    private final static String PL_ACTION_SETS					= "actionSets";			//$NON-NLS-1$
    /**
     * Names of the actionSets extension-point parts used to find this plug-in's actions in the
     * registry.
     */
    private final static String TAG_ACTION				= "action";				//$NON-NLS-1$
    private final static String TAG_ID					= "id";					//$NON-NLS-1$
    private final static String CONTENT					= "content";			//$NON-NLS-1$
    private final static String TAG_MENUBAR_PATH		= "menubarPath";		//$NON-NLS-1$
	
    private final static String RHP_ACTION_SET			= "com.torlavex.rhapsody.platformintegration.ui.RhapsodyActionSet";	//$NON-NLS-1$
    
	private Menu fMenu = null;
	/**
	 * rhpApp is static, so one cached application is shared by all instances, separate from
	 * RhpActionDelegate's cache.
	 */
	protected boolean fRecreateMenu = false;
	protected IWorkbenchWindow window;
	protected static IRPApplication rhpApp = null;
	
	public OpenProjectActionDelegate()
	{
		super();
		setMenuCreator(this);
	}

	public IRPApplication getRhpApp()
	{
		// A null result is not cached, so the next call tries again.
		if (rhpApp == null)
		{
			rhpApp = RhapsodyAppManager.getRhapsodyApplication();
		}

		return rhpApp;
	}

	/**
	 * Provide the implementation of the action. The name is inadequate - this
	 * method will be called upon the action execution. The method is called
	 * when user wants to open an existing Rhapsody project and brings up the
	 * file open dialog. The selected Rhapsody project will be opened (unless
	 * user cancels the dialog).
	 */
	public void run(IAction action)
	{
		if (getRhpApp() != null)
		{
            IRPProject activeProject = getRhpApp().activeProject();

			// Falls back to the active window when init() was not called, e.g. when run from the
			// pulldown menu.
			if (window == null)
				window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

			FileDialog dialog = new FileDialog(window.getShell(), SWT.OPEN);
			dialog.setText("Open Rhapsody Project");

			String[] filterExt =
			  { "*.rpy" };
			dialog.setFilterExtensions(filterExt);

			// show the file dialog and get the file path for the Rhapsody project to be opened
			String filePath = dialog.open();
			
			if ( filePath != null )
			{
				// The current project is closed only once another one is chosen, so cancelling the
				// dialog leaves it open.
				if(activeProject != null)
				{
					activeProject.close();
				}
				activeProject = getRhpApp().openProject(filePath);
			}
			
			// If the dialog is cancelled, activeProject is still the open project, so the
			// perspective switch still happens.
			if (activeProject != null)
			{
				PIUtils.switchToPerspective(window);
			}
		}

		// inform subscribers that all UI element should be updated
		RPEclipseIDEManager ec = (RPEclipseIDEManager) RPAbsEclipseIDEManager.getInstance();
		if (ec != null)
		{
			ec.refreshAllUIElements();
		}
	}

	/**
	 * Selection in the workbench has been changed.
	 */
	public void selectionChanged(IAction action, ISelection selection)
	{
		// we can enable or disable the action at this point
	}

	/**
	 * We can use this method to dispose of any system resources we previously
	 * allocated.
	 */
	public void dispose()
	{
		if (fMenu != null)
		{
			fMenu.dispose();
			fMenu = null;
		}
		// Disposing this delegate quits the shared Rhapsody application for every user of it.
		RhapsodyAppManager.quitRhapsodyApplication();
	}

	/**
	 * We will cache window object in order to be able to provide parent shell
	 * for the message dialog.
	 */
	public void init(IWorkbenchWindow window)
	{
		this.window = window;
	}

	public Menu getMenu(Control parent)
	{
		// Each call creates a new Menu and does not dispose the previous one; only the last is
		// freed in dispose().
		fMenu = new Menu(parent);

		RhpProxytAction[] actions = getActionFromDescriptors();

		for (int i = 0; i < actions.length; i++)
		{
			RhpProxytAction action = actions[i];
			ActionContributionItem item = new ActionContributionItem(action);
			item.fill(fMenu, -1);
		}

		return fMenu;
	}

	public Menu getMenu(Menu parent)
	{
		return null;
	}

    public RhpProxytAction[] getActionFromDescriptors()
    {
        List<RhpProxytAction> actions = new ArrayList<RhpProxytAction>();
    
        IExtensionPoint point = Platform.getExtensionRegistry().getExtensionPoint("org.eclipse.ui", PL_ACTION_SETS);	//$NON-NLS-1$
        if (point != null)
        {
            IConfigurationElement[] elements = point.getConfigurationElements();
            for (int i = 0; i < elements.length; i++)
            {
                IConfigurationElement element = elements[i];
                
                // Assumes every actionSets element has an id; a missing id gives null and throws
                // here.
                if (element.getAttribute(TAG_ID).equalsIgnoreCase(RHP_ACTION_SET))
                {
                    IConfigurationElement[] children = element.getChildren(TAG_ACTION);
                    if (children.length > 0 ) 
                    {
                        for (int j = 0; j < children.length; j++) 
                        {
                            IConfigurationElement child = children[j];
                            // Only actions whose menubarPath ends in "content" are offered, and a
                            // missing menubarPath throws.
                            if (child.getAttribute(TAG_MENUBAR_PATH).endsWith(CONTENT)) 
                            {
                                // Inserting at index 0 reverses the declaration order, e.g. A,B,C
                                // in the extension become C,B,A in the menu.
                                actions.add(0, new RhpProxytAction(child));
                            }
                        }
                    }
                }
            }
        }
    
        return actions.toArray(new RhpProxytAction[actions.size()]);
    }
}
