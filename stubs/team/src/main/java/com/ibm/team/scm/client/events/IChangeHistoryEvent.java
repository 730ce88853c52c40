package com.ibm.team.scm.client.events;

import com.ibm.team.repository.client.util.IEvent;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;

import java.util.List;

/**
 * Stand-in for the event of change sets entering or leaving a workspace's history (accept,
 * discard, deliver).
 */
public interface IChangeHistoryEvent extends IEvent {
	List<IChangeSetHandle> getChangeSets();

	IComponentHandle getComponent();

	IWorkspaceConnection getWorkspaceConnection();
}
