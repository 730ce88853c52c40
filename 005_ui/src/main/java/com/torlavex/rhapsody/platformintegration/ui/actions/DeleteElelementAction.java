/*
 * Action labelled Delete whose enablement follows a selection provider: it is enabled only when
 * exactly one RhapsodyTreeNode is selected, and it then remembers that node.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.platformintegration.ui.browser.RhapsodyTreeNode;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;

public class DeleteElelementAction extends Action {

	private IWorkbenchPage page;
	private RhapsodyTreeNode data;
	private ISelectionProvider provider;

	public DeleteElelementAction(IWorkbenchPage page, ISelectionProvider provider)
	{
		setText("Delete");
		this.page = page;
		this.provider = provider;
	}

	/**
	 * The selection is read fresh on each call. A true result overwrites data with the selected
	 * node, and a false result leaves the earlier node in place.
	 */
	public boolean isEnabled()
	{
		ISelection selection = provider.getSelection();
		if (!selection.isEmpty())
		{
			// The cast assumes the provider returns structured selections, as tree viewers do.
			IStructuredSelection sel = (IStructuredSelection) selection;
			if (sel.size() == 1 && sel.getFirstElement() instanceof RhapsodyTreeNode)
			{
				data = (RhapsodyTreeNode) sel.getFirstElement();
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	@Override
	public void run()
	{
	}
}
