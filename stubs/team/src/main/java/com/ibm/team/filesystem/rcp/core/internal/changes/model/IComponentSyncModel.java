package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.repository.client.util.IEventSource;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponentHandle;

/**
 * Stand-in for the client's pending-changes model: the workspaces loaded in sandboxes, compared
 * with their flow targets. Fires "created"/"disposed" (source: a component context) and
 * "workspaceSyncContexts" (category).
 */
public interface IComponentSyncModel extends IEventSource {
	IComponentSyncContext[] getComponentSyncContexts(IWorkspaceConnection workspace, IComponentHandle component);

	IEventSource getUpdateManager();

	IWorkspaceSyncContext getWorkspaceSyncContext(IWorkspaceConnection workspace);
}
