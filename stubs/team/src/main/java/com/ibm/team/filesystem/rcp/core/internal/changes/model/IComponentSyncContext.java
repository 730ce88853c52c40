package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;

/**
 * Stand-in for one component of a workspace compared with its flow target: incoming, outgoing
 * and pending local changes.
 */
public interface IComponentSyncContext {
	IComponent getComponent();

	IIncomingActivitySource getIncomingActivitySource();

	Object getLocalChangeSource();

	IOutgoingActivitySource getOutgoingActivitySource();

	IWorkspaceConnection getOutgoingTeamPlace();

	IWorkspaceConnection getRemoteIncomingTeamPlace();

	IWorkspaceConnection getRemoteOutgoingTeamPlace();

	IWorkspaceSyncContext getWorkspaceSyncContext();

	/** Whether the item of the summary is changed on both sides. */
	boolean hasConflict(IRemoteChangeSummary summary);

	ITeamRepository localTeamRepository();
}
