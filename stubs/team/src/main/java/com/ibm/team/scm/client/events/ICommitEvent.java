package com.ibm.team.scm.client.events;

import com.ibm.team.repository.client.util.IEvent;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IChangeSetHandle;

/**
 * Stand-in for the event of changes checked in into a change set of a workspace.
 */
public interface ICommitEvent extends IEvent {
	IChangeSetHandle getChangeSet();

	IWorkspaceConnection getWorkspaceConnection();
}
