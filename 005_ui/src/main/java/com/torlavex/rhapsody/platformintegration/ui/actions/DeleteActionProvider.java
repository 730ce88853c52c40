/*
 * Navigator action provider that builds a delete action from the viewer's page and selection
 * provider. Whenever the current selection enables that action, it offers it as the global Delete
 * handler and adds it to the context menu's edit group.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.navigator.CommonActionProvider;
import org.eclipse.ui.navigator.ICommonActionExtensionSite;
import org.eclipse.ui.navigator.ICommonViewerSite;
import org.eclipse.ui.navigator.ICommonViewerWorkbenchSite;

public class DeleteActionProvider extends CommonActionProvider
{
    private DeleteElelementAction deleteAction;

    public void init(ICommonActionExtensionSite site)
    {
        ICommonViewerSite viSite = site.getViewSite();
        // Only a workbench site supplies a page and a selection provider; for any other site
        // deleteAction is not created.
        if (viSite instanceof ICommonViewerWorkbenchSite)
        {
            ICommonViewerWorkbenchSite wiSite = (ICommonViewerWorkbenchSite) viSite;
            deleteAction = new DeleteElelementAction(wiSite.getPage(),wiSite.getSelectionProvider());
        }
    }

    public void fillActionBars(IActionBars bars)
    {
        if (deleteAction.isEnabled())
        {
            bars.setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAction);
        }
    }

    public void fillContextMenu(IMenuManager menu)
    {
        if (deleteAction.isEnabled())
        {
            menu.appendToGroup("group.edit", deleteAction);
        }
    }
}
