package com.ibm.team.scm.client.events;

import com.ibm.team.repository.client.util.IEvent;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.dto.IItemUpdateReport;

import java.util.Collection;

/**
 * Stand-in for the event of items changing state in a workspace's configuration.
 */
public interface IConfigurationUpdateEvent extends IEvent {
	/** The items that changed. */
	interface IUpdateReport {
		Collection<IItemUpdateReport> updates();
	}

	IUpdateReport getUpdateReport();

	IWorkspaceConnection getWorkspaceConnection();
}
