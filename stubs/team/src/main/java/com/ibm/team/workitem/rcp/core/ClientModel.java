package com.ibm.team.workitem.rcp.core;

import com.ibm.team.workitem.rcp.core.activation.IWorkItemActivationManager;
import com.torlavex.team.standin.TeamServer;

/**
 * Stand-in for the team client's work-item model: which work item the user is working on.
 */
public final class ClientModel {
	private ClientModel() {
	}

	public static IWorkItemActivationManager getWorkItemActivationManager() {
		return () -> TeamServer.get().repository.activeWorkItem;
	}
}
