package com.ibm.team.filesystem.ui.inputs;

import com.ibm.team.filesystem.client.internal.namespace.ItemNamespace;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.ComponentSyncContext;
import com.ibm.team.filesystem.ui.wrapper.FolderItemWrapper;
import com.torlavex.team.standin.Node;

/**
 * Stand-in for the input of the repository files view: a component of a workspace, shown from
 * its root folder.
 */
public class RepositoryFilesViewInput implements Node {
	private final ComponentSyncContext context;

	public RepositoryFilesViewInput(ComponentSyncContext context) {
		this.context = context;
	}

	/** Wrappers of the items in the component's root folder. */
	public Object[] children() {
		return FolderItemWrapper.wrap(context.workspace.list(context.component, context.component.getRootFolder().getItemId()),
				ItemNamespace.getNamespace(context.workspace.repository, context.workspace, context.component));
	}

	public String toString() {
		return context.component + " in " + context.workspace;
	}
}
