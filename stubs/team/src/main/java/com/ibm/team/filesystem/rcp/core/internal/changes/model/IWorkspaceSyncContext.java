package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.scm.client.IWorkspaceConnection;

/**
 * Stand-in for a workspace as the pending-changes model sees it: its component contexts.
 */
public interface IWorkspaceSyncContext {
	IComponentSyncContext[] getComponentSyncContexts();

	IWorkspaceConnection getLocal();
}
