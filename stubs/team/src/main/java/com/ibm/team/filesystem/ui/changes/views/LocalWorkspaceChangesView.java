package com.ibm.team.filesystem.ui.changes.views;

import com.ibm.team.filesystem.rcp.core.internal.changes.util.ComponentSyncModel;
import com.ibm.team.repository.rcp.ui.internal.viewers.SimpleTreeViewer;
import com.torlavex.team.standin.Node;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * Stand-in for the team client's pending changes view: the workspaces loaded in sandboxes, their
 * components, and under each the Unresolved (pending local changes by folder), Outgoing and
 * Incoming change sets (by folder, then item). It shows the model as it is when refreshed.
 */
public class LocalWorkspaceChangesView extends ViewPart {
	private SimpleTreeViewer viewer;

	public void createPartControl(Composite parent) {
		viewer = new SimpleTreeViewer(parent);
		viewer.setInput((Node) () -> ((ComponentSyncModel) ComponentSyncModel.getInstance()).workspaceContexts().toArray());
		viewer.expandToLevel(2);
	}

	public TreeViewer getActiveViewer() {
		return viewer;
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
