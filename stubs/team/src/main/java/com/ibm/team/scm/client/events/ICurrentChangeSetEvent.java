package com.ibm.team.scm.client.events;

import com.ibm.team.repository.client.util.IEvent;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IChangeSetHandle;

/**
 * Stand-in for the event of another change set becoming the current one of a workspace.
 */
public interface ICurrentChangeSetEvent extends IEvent {
	IWorkspaceConnection getWorkspaceConnection();

	IChangeSetHandle newlyCurrentChangeSet();

	IChangeSetHandle previouslyCurrentChangeSet();
}
