package com.torlavex.team.standin;

import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IWorkspaceSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.ComponentSyncContext;
import com.ibm.team.scm.client.IWorkspaceConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the team client: a workspace loaded in a sandbox as the pending-changes
 * model sees it, one context per component.
 */
public final class WorkspaceSyncContext implements IWorkspaceSyncContext, Node {
	public final Workspace workspace;
	public final List<ComponentSyncContext> contexts = new ArrayList<ComponentSyncContext>();

	public WorkspaceSyncContext(Workspace workspace) {
		this.workspace = workspace;
		for (Component c : workspace.components)
			contexts.add(new ComponentSyncContext(this, workspace, c));
	}

	public IComponentSyncContext[] getComponentSyncContexts() {
		return contexts.toArray(new IComponentSyncContext[0]);
	}

	public IWorkspaceConnection getLocal() {
		return workspace;
	}

	public Object[] children() {
		return getComponentSyncContexts();
	}

	public String toString() {
		return workspace + (workspace.target != null ? " -> " + workspace.target : "");
	}
}
